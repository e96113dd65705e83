/*
 * Returns a function giving the status bar height plus the navigation top layout height in pixels,
 * recomputed on each call.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import app.util.dimenToPixelSize
import app.util.statusBarHeight

internal fun navigationTopOffsetProvider(activity: MapsActivity) =
    fun() =
        activity.statusBarHeight + activity.dimenToPixelSize(
            R.dimen.navigation_top_layout_height
        )
