package app.obleza

import com.google.android.gms.maps.model.LatLng

/**
 * A Strava or RideWithGPS route or activity as the import lists show it; distances in metres,
 * the creation time in epoch seconds.
 */
interface Route2 {
    val routeId: Long
    val routeName: String
    val distanceInMeters: Double
    val elevationGainInMeters: Double
    val createdAtEpoch: Long
    val allPoints: ArrayList<LatLng>
}
