package weldero.zalsafen.map

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

/**
 * Only onFinish launches the bitmap job; onCancel does nothing.
 */
class BitmapLoadCallback(private val presenter: MapScreenPresenter, private val bitmap: Bitmap) :
        GoogleMap.CancelableCallback {
    override fun onCancel() {}

    override fun onFinish() {
        presenter.launchBitmapJob(bitmap)
    }
}
