/*
 * Onboarding step that logs the locations list as shown and expands the data sheet. 1300 ms later
 * it posts onboardingElevationStepStart on a new main-looper Handler.
 */
package weldero.zalsafen.map

import weldero.zalsafen.utils.Analytics
import android.os.Handler
import android.os.Looper
import app.preferences.AnalyticsLogger.logEvent

internal fun onboardingLocationsStepStart(activity: MapsActivity) =
    Runnable {
        logEvent(Analytics.ONBOARDING_LOCATIONS_LIST_SHOWN)

        activity.dataSheetBehavior.expand()

      Handler(Looper.getMainLooper()).postDelayed(
        onboardingElevationStepStart(activity),
        1300L
      )
    }
