/*
 * Makes sure a route point has weather on the map: with no cached data it requests the forecast,
 * otherwise it draws the cached marker again if that marker is null. Requests are kept unique by
 * URL against presenter.weatherResponses, and WeatherFetchCallback stores the answer.
 */
package weldero.zalsafen.map

import weldero.zalsafen.model.Point
import weldero.zalsafen.network.ApiClient

import timber.log.Timber

internal fun weatherMarkerLoader(
  WeatherCacheData: MapScreenPresenter.WeatherCacheData?,
  presenter: MapScreenPresenter,
  time: Long,
  point: Point,
  speedInMeterPerSeconds: Float,
  index: Int
) {
  if (WeatherCacheData == null) {
    // Adds (distance / speed) * 3.6 to time in seconds; for example, distance 1000 at speed 10
    // adds 360.
    val timeAtWhichWeatherIsExpected =
      (time / 1000) +
        (point.distance / speedInMeterPerSeconds) * 3.6
    val call = ApiClient.instance.getWeather(
      point.latitude,
      point.longitude,
      timeAtWhichWeatherIsExpected.toLong(),
      index
    )
    // Do this to avoid possible concurrent requests
    if (presenter.weatherResponses.firstOrNull {
        it.request().url() == call.request().url()
      } == null
    ) {
      Timber.tag("weather_index").d("making new api call for index = $index")
      presenter.weatherResponses.add(call)
      call.enqueue(WeatherFetchCallback(presenter, time))
    }
  } else {
    if (WeatherCacheData.marker == null) {
      Timber.tag("weather_index").d("weather cache = making new marker")
      WeatherCacheData.marker = presenter.makeWeatherMarker(WeatherCacheData.weatherResponse)
    } else {
      Timber.tag("weather_index").d("weather cache - marker not null")
    }
  }
}
