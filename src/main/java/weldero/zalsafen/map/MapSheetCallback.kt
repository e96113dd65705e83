package weldero.zalsafen.map

import weldero.zalsafen.utils.customviews.anchorsheetbehaviour.AnchorBottomSheetBehavior
import android.view.View
import weldero.zalsafen.bottomsheet.HideKeyboardForRouteSearchEvent
import org.greenrobot.eventbus.EventBus

/**
 * On state 1 a HideKeyboardForRouteSearchEvent is posted. On state 4 elevation mode is switched
 * off. Other states and slides are ignored.
 */
internal fun mapSheetCallback(activity: MapsActivity) =
  object : AnchorBottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
      // Do nothing
    }

    override fun onStateChanged(
      bottomSheet: View,
      previousStableState: Int,
      newState: Int
    ) {
      when (newState) {
        1 -> {
          EventBus.getDefault().post(HideKeyboardForRouteSearchEvent())
        }

        4 -> {
          activity.setElevationMode(false)
        }

        else -> {
          // Do nothing
        }
      }
    }
  }
