/*
 * Takes the map snapshot bitmap and hands it, with the given camera position, to the snapshot
 * animation through CameraAnimationStep.
 */
package weldero.zalsafen.map

import android.graphics.Bitmap

import com.google.android.gms.maps.model.CameraPosition

class CameraFrameCallback(
  private val presenter: MapScreenPresenter,
  private val position: CameraPosition
) : MapScreenContract.BitmapReadyCallback {
  override fun bitmapReady(bitmap: Bitmap) {
    presenter.view.showSnapshotAnimation(CameraAnimationStep(presenter, position, bitmap))
  }
}
