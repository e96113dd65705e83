/*
 * Returns a function giving the status bar height plus the progress bar height in pixels;
 * sheetSlideCallback uses it as its default snack target.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import app.util.dimenToPixelSize
import app.util.statusBarHeight

internal fun progressBarOffsetProvider(activity: MapsActivity) =
    fun() = activity.statusBarHeight + activity.dimenToPixelSize(R.dimen.progress_bar_height)
