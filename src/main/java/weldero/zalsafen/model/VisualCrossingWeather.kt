/*
 * Holds one weather reading; only datetimeEpoch is var, so callers may reassign it after
 * construction.
 */
package weldero.zalsafen.model

import androidx.annotation.Keep

@Keep
data class VisualCrossingWeather(
    var datetimeEpoch: Long,
    val feelslike: Double,
    val icon: String,
    val precip: Double,
    val precipprob: Double,
    val sunriseEpoch: Int,
    val sunsetEpoch: Int,
    val temp: Double,
    val winddir: Double,
    val windspeed: Double
)
