/*
 * Sets smooth-scroll timing to 100 / densityDpi milliseconds per pixel; at 400 dpi that is 0.25
 * ms, so 1000 pixels take about 250 ms.
 */
package weldero.zalsafen.ui

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SpeedyScroller(context: Context?) : LinearSmoothScroller(context) {

    protected override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return speedCoefficient / displayMetrics.densityDpi.toFloat()
    }

    companion object {
        private const val speedCoefficient = 100f
    }
}
