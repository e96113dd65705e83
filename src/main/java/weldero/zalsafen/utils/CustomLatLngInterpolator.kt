/*
 * Interpolates a position between two coordinates; Linear moves straight in latitude and
 * longitude, so fraction 0 gives a, 1 gives b, and 0.5 between (10, 20) and (20, 40) gives (15,
 * 30).
 */
package weldero.zalsafen.utils

import com.google.android.gms.maps.model.LatLng

interface CustomLatLngInterpolator {
    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

    class Linear : CustomLatLngInterpolator {
        override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            val lat: Double = b.latitude - a.latitude
            val lng: Double = b.longitude - a.longitude

            return LatLng(
                a.latitude + fraction * lat,
                a.longitude + fraction * lng
            )
        }
    }
}
