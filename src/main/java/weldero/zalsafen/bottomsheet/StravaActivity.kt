/*
 * Adapts an activity record to Route2. Points are decoded from the map's summary polyline on first
 * read and cached in pointsList, and the local start time string becomes epoch seconds.
 */
package weldero.zalsafen.bottomsheet

import android.annotation.SuppressLint
import androidx.annotation.Keep
import app.directions.decodePolyline
import app.directions.toLatLngs
import app.obleza.PolylineDefaults
import app.obleza.Route2
import com.google.android.gms.maps.model.LatLng
import java.text.ParseException
import java.text.SimpleDateFormat

@Keep
class StravaActivity(

    private val distance: Double,

    private val total_elevation_gain: Double,

    private val id: Long,

    val map: StravaMap,

    private val name: String,

    private val start_date_local: String,

    private var pointsList: ArrayList<LatLng>?

) : Route2 {

    /**
     * Decodes only when pointsList is null or empty and caches the result; if decoding gives no
     * points, each read decodes again.
     */
    override val allPoints: ArrayList<LatLng>
        get() {
            if (pointsList.isNullOrEmpty()) {
                pointsList = decodePolyline(polyline, false).toLatLngs() as ArrayList<LatLng>
            }
            return pointsList!!
        }

    override val createdAtEpoch: Long
        /**
         * The 'Z' is matched as literal text, so parsing uses the default time zone; milliseconds
         * are integer-divided by 1000 (1500 becomes 1), and text that fails to parse yields 0.
         */
        @SuppressLint("SimpleDateFormat") get() {
            return try {
                (SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(start_date_local)!!.time / 1000)
            } catch (e: ParseException) {
                0
            }
        }

    override val distanceInMeters: Double
        get() = distance

    override val elevationGainInMeters: Double
        get() = total_elevation_gain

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
