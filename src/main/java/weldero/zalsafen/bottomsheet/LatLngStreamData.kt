/*
 * Gson model whose "data" field maps to dataList, plus original_size.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LatLngStreamData(
    @SerializedName("data") val dataList: List<List<Double>>,
    val original_size: Int
)
