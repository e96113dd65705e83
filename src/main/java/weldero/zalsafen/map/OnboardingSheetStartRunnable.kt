/*
 * Hides the data sheet opened earlier in onboarding and posts the options step 300 ms later.
 */
package weldero.zalsafen.map

import android.os.Handler
import android.os.Looper

internal fun onboardingSheetStartRunnable(activity: MapsActivity) =
    Runnable {
    activity.dataSheetBehavior.hide()

      Handler(Looper.getMainLooper()).postDelayed(
        onboardingOptionsStepStart(activity),
        300L
      )
    }
