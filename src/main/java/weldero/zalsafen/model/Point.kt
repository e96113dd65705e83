/*
 * A track point with fixed coordinates and original elevation, plus distance, gradient and
 * elevation values that can be changed later. Its identity rests only on the LatLng built from its
 * coordinates.
 */
package weldero.zalsafen.model

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng

@Keep
data class Point(
    val latitude: Double,
    val longitude: Double,
    val originalElevation: Double = 0.0,
    var distance: Float = 0f,
    var gradient: Double = 0.0,
    var elevation: Double = 0.0
) {
    val latLng = LatLng(latitude, longitude)

    /**
     * Replaces data-class equality, so two points at the same coordinates are equal even when
     * their elevation, distance or gradient differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Point::class.java) return false

        other as Point

        if (latLng != other.latLng) return false

        return true
    }

    override fun hashCode(): Int {
        return latLng.hashCode()
    }

    companion object {
        const val WAYPOINT_TYPE = "wptType"
        const val NAV_STEP_TYPE = "navStep"
    }
}
