/*
 * Returns a lambda giving 47% of the device screen height in pixels, so 2000 gives 940.
 */
package weldero.zalsafen.map

import android.content.res.Resources

internal fun sheetPeekHeightProvider() = { (Resources.getSystem().displayMetrics.heightPixels * 0.47).toInt() }
