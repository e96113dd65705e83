/*
 * Removal always targets activity.bottomSheetBehavior, so the listener must be registered there to
 * be detached. Slides and every state other than 4 are ignored. The camera position is read when
 * state 4 arrives, not when the listener is built.
 */
package weldero.zalsafen.map

import weldero.zalsafen.utils.customviews.anchorsheetbehaviour.AnchorBottomSheetBehavior
import android.view.View

/**
 * One-shot listener: on state 4 it unregisters itself, then passes the camera position to
 * presenter.createRoutePicture.
 */
internal fun sheetCameraSaveCallback(activity: MapsActivity) =
  object :
    AnchorBottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, previousStableState: Int, newState: Int) {
      when (newState) {
        4 -> {
          activity.bottomSheetBehavior.removeBottomSheetCallback(this)
          activity.presenter.createRoutePicture(activity.mMap.cameraPosition)
        }
      }
    }
  }
