package weldero.zalsafen.map

import com.google.android.gms.maps.model.CameraPosition

import y6.c_2

class CameraMoveCallback(
  private val presenter: MapScreenPresenter,
  private val position: CameraPosition?
) : c_2.a_2 {
  override fun a() {
  }

  /**
   * On b(), passes the same possibly null position on to CameraFrameCallback.
   */
  override fun b() {
    presenter.view.applyMapSettings(CameraFrameCallback(presenter, position))
  }
}
