/*
 * Describes one route; Gson fills wayPoints from the JSON key way_points.
 */
package weldero.zalsafen.model.openrouteapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Route(
    val geometry: String,
    val summary: Summary,
    @SerializedName("way_points")
    val wayPoints: ArrayList<Int>,
    val segments: ArrayList<Segment>,
)
