/*
 * Onboarding step that logs the elevation graph as shown and switches the data pager to page 1.
 * After 1300 ms it posts onboardingSheetStartRunnable, which hides the data sheet again.
 */
package weldero.zalsafen.map

import weldero.zalsafen.utils.Analytics
import android.os.Handler
import android.os.Looper
import app.preferences.AnalyticsLogger.logEvent

internal fun onboardingElevationStepStart(activity: MapsActivity) =
    Runnable {
        logEvent(Analytics.ONBOARDING_ELEVATION_GRAPH_SHOWN)

        activity
            .v
            .bottomSheetInclude.dataViewPager.setCurrentItem(1)

      Handler(Looper.getMainLooper()).postDelayed(
        onboardingSheetStartRunnable(activity),
        1300L
      )
    }
