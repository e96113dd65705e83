/*
 * Holds the current conditions together with the latitude and longitude of a weather response.
 */
package weldero.zalsafen.model

import androidx.annotation.Keep

@Keep
data class VisualCrossingResponse(
    val currentConditions: VisualCrossingWeather,
    val latitude: Double,
    val longitude: Double
)
