/*
 * Gson model of an altitude series, where the JSON "data" array fills dataList.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AltitudeStreamData(
    @SerializedName("data") val dataList:List<Double>,
    val original_size:Int,
    val resolution:String,
    val series_type:String,
)
