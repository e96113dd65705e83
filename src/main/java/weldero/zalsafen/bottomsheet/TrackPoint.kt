/*
 * Holds one point of a track as three Double values.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep

@Keep
data class TrackPoint(
    val e: Double,
    val x: Double,
    val y: Double
)
