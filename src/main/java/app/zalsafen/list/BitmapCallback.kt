/*
 * Callback interface that delivers one loaded Bitmap through onBitmapLoaded.
 */
package app.zalsafen.list

import android.graphics.Bitmap

internal interface BitmapCallback {
    fun onBitmapLoaded(bitmap: Bitmap)
}
