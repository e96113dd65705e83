/*
 * Linear interpolation between two LatLng points: fraction 0 gives a and 1 gives b, and halfway
 * from (0, 0) to (10, 20) gives (5, 10).
 */
package app.preferences

import com.google.android.gms.maps.model.LatLng

class LatLngInterpolator {
    fun interpolate(
        fraction: Float,
        a: LatLng,
        b: LatLng
    ): LatLng {
        val lat = (b.latitude - a.latitude) * fraction + a.latitude
        val lng = (b.longitude - a.longitude) * fraction + a.longitude
        return LatLng(lat, lng)
    }
}
