package weldero.zalsafen.map

import android.graphics.Bitmap

import com.google.android.gms.maps.model.CameraPosition

import app.zalsafen.list.r_2
import app.zalsafen.list.s_2

class CameraAnimationStep(
  private val presenter: MapScreenPresenter,
  private val position: CameraPosition?,
  private val bitmap: Bitmap
) : s_2 {
  override fun a() {
    presenter.view.showDialog(r_2.DEFAULT)
    presenter.view.hideAllLayouts()
    presenter.view.setTimerActive(false, 150L)
    // The position may be null and is passed through unchanged; BitmapLoadCallback gets the bitmap
    // after the move.
    presenter.view.moveMapCamera(position, 500, BitmapLoadCallback(presenter, bitmap))
  }
}
