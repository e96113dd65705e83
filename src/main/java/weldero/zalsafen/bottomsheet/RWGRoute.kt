/*
 * Provides a route through the Route2 getters, returning the distance, elevation gain, id and name
 * passed to the constructor. Points come from the supplied list or, when that is null or empty,
 * are decoded from polyline and cached. The creation time string is parsed to epoch seconds on
 * every read.
 */
package weldero.zalsafen.bottomsheet

import android.annotation.SuppressLint
import androidx.annotation.Keep
import app.directions.decodePolyline
import app.directions.toLatLngs
import app.obleza.Route2
import app.obleza.PolylineDefaults.defaultPolyline
import com.google.android.gms.maps.model.LatLng
import java.text.ParseException
import java.text.SimpleDateFormat

@Keep
class RWGRoute(
    private val created_at: String,
    distance: Double,
    elevation_gain: Double,
    elevation_loss: Double,
    id: Long,
    name: String,
    pointsList: ArrayList<LatLng>?
) : Route2 {
    private val elevation_loss: Double
    private val id: Long
    private val distance: Double
    private val name: String
    private var pointsList: ArrayList<LatLng>? = null
    private val elevation_gain: Double

    init {
        this.distance = distance
        this.elevation_gain = elevation_gain
        this.elevation_loss = elevation_loss
        this.id = id
        this.name = name
        this.pointsList = pointsList
    }

    override val distanceInMeters: Double
        get() {
            return distance
        }

    override val elevationGainInMeters: Double
        get() {
            return elevation_gain

        }

    override val routeId: Long
        get() {
            return id

        }

    override val routeName: String
        get() {
            return name
        }

    // Decoded from the polyline on first use when no points were supplied
    override val allPoints: ArrayList<LatLng>
        get() {
            if (pointsList == null || pointsList!!.isEmpty()) {
                pointsList = decodePolyline(polyline, false).toLatLngs() as ArrayList<LatLng>
            }
            // After the first read pointsList is non-null, but if decoding gives an empty list,
            // each later read decodes again.
            return pointsList!!
        }

    @Suppress("SpellCheckingInspection")
    val polyline: String
        get() {
            return defaultPolyline()
        }

    override val createdAtEpoch: Long
        @SuppressLint("SimpleDateFormat") get() {
        // When created_at does not match the pattern, the result is 0 rather than an exception.
        var createdAtEpoch: Long = 0
        try {
            // A new formatter is built on each read. The Z in the pattern expects a numeric offset
            // such as +0200.
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(created_at)
            // Date.time is in milliseconds, and integer division truncates it to seconds, for
            // example 1,234,567 ms gives 1,234.
            createdAtEpoch = date!!.time / 1000
        } catch (e: ParseException) {
        }
        return createdAtEpoch
    }

}
