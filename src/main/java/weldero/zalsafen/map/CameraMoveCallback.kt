/*
 * Once a camera move finishes, asks the view for a map snapshot and carries the position forward;
 * a cancelled move takes no snapshot.
 */
package weldero.zalsafen.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition

class CameraMoveCallback(
  private val presenter: MapScreenPresenter,
  private val position: CameraPosition
) : GoogleMap.CancelableCallback {
  override fun onCancel() {
  }

  /**
   * On onFinish, passes the same position on to CameraFrameCallback.
   */
  override fun onFinish() {
    presenter.view.getMapSnapshot(CameraFrameCallback(presenter, position))
  }
}
