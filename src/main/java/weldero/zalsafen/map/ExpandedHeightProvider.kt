/*
 * Returns a lambda giving 87% of the device screen height in pixels, so 2000 gives 1740.
 */
package weldero.zalsafen.map

import android.content.res.Resources

internal fun expandedHeightProvider() = { (Resources.getSystem().displayMetrics.heightPixels * 0.87).toInt() }
