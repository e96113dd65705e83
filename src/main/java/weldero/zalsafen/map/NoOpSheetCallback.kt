package weldero.zalsafen.map

import com.google.android.gms.maps.GoogleMap

/**
 * Both methods are left empty, so this callback reacts to nothing.
 */
internal fun NoOpSheetCallback() = object : GoogleMap.CancelableCallback {
  override fun onFinish() {
    // Nothing to do
  }

  override fun onCancel() {
    // Nothing to do
  }
}
