package weldero.zalsafen.map

import weldero.zalsafen.utils.Analytics
import android.os.Handler
import android.os.Looper
import preferences.logAnalyticEvent

/**
 * Switches the data sheet pager to index 1, the second page, and runs the sheet-hide step 1300 ms
 * later.
 */
internal fun onboardingElevationStepStart(activity: MapsActivity) =
    Runnable {
        logAnalyticEvent(
            analytic = Analytics.ONBOARDING_ELEVATION_GRAPH_SHOWN,
        )

        activity
            .v
            .bottomSheetInclude.viewPager.setCurrentItem(1)

      Handler(Looper.getMainLooper()).postDelayed(
        onboardingSheetStartRunnable(activity),
        1300L
      )
    }
