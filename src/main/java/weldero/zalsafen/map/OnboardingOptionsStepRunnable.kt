/*
 * Onboarding step that logs the options sheet as shown and expands it. 1300 ms later it posts
 * onboardingSheetCollapse, which hides the sheet again.
 */
package weldero.zalsafen.map

import weldero.zalsafen.utils.Analytics
import android.os.Handler
import android.os.Looper
import app.preferences.AnalyticsLogger.logEvent

internal fun onboardingOptionsStepStart(activity: MapsActivity) =
    Runnable {
        logEvent(Analytics.ONBOARDING_OPTIONS_SHEET_SHOWN)

        activity.bottomSheetBehavior.expand()

      Handler(Looper.getMainLooper()).postDelayed(
        onboardingSheetCollapse(activity),
        1300L
      )
    }
