package weldero.zalsafen.map

import android.graphics.Bitmap

import com.google.android.gms.maps.model.CameraPosition

class CameraAnimationStep(
  private val presenter: MapScreenPresenter,
  private val position: CameraPosition,
  private val bitmap: Bitmap
) : MapScreenContract.AnimationEndCallback {
  override fun animationEnd() {
    presenter.view.setMapPadding(MapPaddingPurpose.DEFAULT)
    // The camera goes back to where the user had it; BitmapLoadCallback gets the bitmap after the
    // move.
    presenter.view.moveMapCamera(position, 500, BitmapLoadCallback(presenter, bitmap))
  }
}
