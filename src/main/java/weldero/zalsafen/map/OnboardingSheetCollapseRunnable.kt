/*
 * Hides the options sheet, then waits 7000 ms before posting onboardingFinish.
 */
package weldero.zalsafen.map

import android.os.Handler
import android.os.Looper

internal fun onboardingSheetCollapse(activity: MapsActivity) =
    Runnable {
        activity.bottomSheetBehavior.hide()

      Handler(Looper.getMainLooper()).postDelayed(
        onboardingFinish(activity),
        7000L
      )
    }
