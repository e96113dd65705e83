package weldero.zalsafen.map

import android.graphics.Bitmap
import y6.c_2

/**
 * Only b() launches the bitmap job; a() does nothing.
 */
class BitmapLoadCallback(private val presenter: MapScreenPresenter, private val bitmap: Bitmap) :
        c_2.a_2 {
    override fun a() {}

    override fun b() {
        presenter.launchBitmapJob(bitmap)
    }
}
