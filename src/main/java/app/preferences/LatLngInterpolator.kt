package app.preferences

import com.google.android.gms.maps.model.LatLng

class LatLngInterpolator {
    fun interpolate(
        fraction: Float,
        a: LatLng,
        b: LatLng
    ): LatLng {
        // Linear blend: with fraction 0.5 and values 10 and 20 the result is 15; 0 gives a, 1
        // gives b.
        val lat = (b.n - a.n) * fraction + a.n
        val lng = (b.o - a.o) * fraction + a.o
        return LatLng(lat, lng)
    }
}
