package weldero.zalsafen.model.darksky

/**
 * The Weather API response object which will contain the [DarkSkyWeather] object
 */
data class DarkSkyResponse(
    val currently: DarkSkyWeather,
    val latitude: Double,
    val longitude: Double,
    val timezone: String
)
