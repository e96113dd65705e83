/*
 * Maps progress 0..1 to a bounce: 1 − |cos(x·10·bounces/π)| times a factor that falls from 1 at
 * x=0 to 0 at x=1, so the output starts at 0, ends at 1, and the bounces shrink, with energy
 * shaping how fast they shrink.
 */
package weldero.zalsafen.utils.customviews

import android.view.animation.Interpolator

import kotlin.math.abs
import kotlin.math.cos

class BetterBounceInterpolator(
    private val bounces: Int,
    private val energy: Double = 0.3
) : Interpolator {

    override fun getInterpolation(x: Float): Float {
        val secantFrequency = 10
        val yOffset = 1
        return (-abs(cos(x * secantFrequency * bounces / Math.PI)) * getCurveAdjustment(x) + yOffset).toFloat()
    }

    private fun getCurveAdjustment(x: Float): Double {
        return -(2 * (1 - x) * x * energy + x * x) + 1
    }
}
