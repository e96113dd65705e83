/*
 * One instruction step; Gson fills waypointIndexList from the JSON key way_points.
 */
package weldero.zalsafen.model.openrouteapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Step(
    val distance: Double, val instruction: String, val type: Int,
    @SerializedName("way_points")
    val waypointIndexList: List<Int>
)
