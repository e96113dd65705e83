package weldero.zalsafen.model.darksky

/**
 * The data/representation of the Weather object.
 */
data class DarkSkyWeather(
    val apparentTemperature: Double,
    val cloudCover: Double,
    val dewPoint: Double,
    val humidity: Double,
    val icon: String?,
    val nearestStormBearing: Int,
    val nearestStormDistance: Int,
    val ozone: Double,
    val precipIntensity: Double,
    val precipProbability: Double,
    val pressure: Double,
    val summary: String,
    val temperature: Double,
    val time: Long,
    val uvIndex: Int,
    val visibility: Double,
    val windBearing: Int,
    val windGust: Double,
    val windSpeed: Double
)
