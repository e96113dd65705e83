package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep
import json.JsonName

@Keep
data class AltitudeStreamData(
    @field:JsonName("data") val dataList:List<Double>,
    val original_size:Int,
    val resolution:String,
    val series_type:String,
)
