/*
 * Adapts a route record to Route2, decoding its map's summary polyline into points on first read
 * and caching them in pointsList. Unlike the activity type, the creation time is the stored
 * timestamp returned as is, with no parsing.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep
import app.directions.decodePolyline
import app.directions.toLatLngs
import app.obleza.PolylineDefaults
import app.obleza.Route2
import com.google.android.gms.maps.model.LatLng

@Keep
class StravaRoute(

    private val distance: Double,

    private val elevation_gain: Double,

    private val id: Long,

    private val map: StravaMap,

    private val name: String,

    private val timestamp: Long,

    private var pointsList: ArrayList<LatLng>?

) : Route2 {

    /**
     * Re-decodes whenever pointsList is null or empty, so a passed-in non-empty list is used
     * directly and never replaced.
     */
    override val allPoints: ArrayList<LatLng>
        get() {
            if (pointsList.isNullOrEmpty()) {
                pointsList = decodePolyline(polyline, false).toLatLngs() as ArrayList<LatLng>
            }
            return pointsList!!
        }

    /**
     * Returned unchanged; no unit conversion is applied here.
     */
    override val createdAtEpoch: Long
        get() = timestamp

    override val distanceInMeters: Double
        get() = distance

    override val elevationGainInMeters: Double
        get() = elevation_gain

    // Falls back to a default polyline when the summary is missing or blank
    val polyline: String
        get() {
            val summary_polyline = map.summary_polyline
            return if (summary_polyline.isNullOrBlank()) {
                PolylineDefaults.defaultPolyline()
            } else summary_polyline
        }

    override val routeId: Long
        get() = id

    override val routeName: String
        get() = name
}
