package weldero.zalsafen.map

import weldero.zalsafen.utils.customviews.anchorsheetbehaviour.AnchorBottomSheetBehavior
import android.view.View
import ee.c_2
import app.obleza.KeyboardHiddenEvent

/**
 * On state 1 a KeyboardHiddenEvent is passed to c_2.c().k. On state 4 elevation mode is switched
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
          c_2.c().k(KeyboardHiddenEvent())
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
