package weldero.zalsafen.map

import android.graphics.Bitmap

import com.google.android.gms.maps.model.CameraPosition

import app.zalsafen.list.t_2

class CameraFrameCallback(
  private val presenter: MapScreenPresenter,
  private val position: CameraPosition?
) : t_2 {
  /**
   * Carries the received bitmap forward, with the unchanged position, into CameraAnimationStep.
   */
  override fun a(bitmap: Bitmap) {
    presenter.view.setMapListener(CameraAnimationStep(presenter, position, bitmap))
  }
}
