/*
 * Lowers a map marker's anchor from 1.5 to 1.0 by reposting itself to the handler every 10 ms
 * until the interpolated progress reaches 1.
 */
package weldero.zalsafen.map

import android.os.Handler
import android.os.SystemClock
import android.view.animation.Interpolator
import com.google.android.gms.maps.model.Marker
import kotlin.math.max

class MarkerFadeRunnable(private val startTime: Long, private val interpolator: Interpolator, private val animationDuration: Long, private val marker: Marker, private val handler: Handler) : Runnable {
    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - startTime
        val t = elapsed / animationDuration.toFloat()

        //Calculate the alpha for the marker
        val alpha: Float = max(1 - interpolator.getInterpolation(t), 0f)
        // For example, an interpolation of 0.4 gives an alpha of 0.6 and a vertical anchor of 1.3.
        marker.setAnchor(0.5f, 1.0f + 0.5f * alpha)
        // Once alpha is clamped to zero, the run is not posted again and the anchor stays at 1.0.
        if (alpha > 0.0) {
            // Post this event again 10ms from now.
            handler.postDelayed(this, 10)
        }
    }
}
