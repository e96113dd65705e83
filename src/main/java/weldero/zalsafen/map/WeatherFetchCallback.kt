/*
 * Handles the answer to one weather request queued by weatherMarkerLoader. On success or failure
 * the call is removed from presenter.weatherResponses by URL, so the same request can be made
 * again. Only a successful response with a body becomes a new WeatherCacheData entry, keyed by the
 * request's index header and holding a new marker.
 */
package weldero.zalsafen.map

import weldero.zalsafen.model.VisualCrossingResponse

import com.google.firebase.crashlytics.FirebaseCrashlytics

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

import org.joda.time.DateTime

class WeatherFetchCallback(private val presenter: MapScreenPresenter, private val time: Long) :
  Callback<VisualCrossingResponse> {
  override fun onResponse(call: Call<VisualCrossingResponse>, response: Response<VisualCrossingResponse>) {
    presenter.weatherResponses.removeIf {
      it.request().url() == call.request().url()
    }
    if (response.isSuccessful &&
      response.body() != null
    ) {
      val weatherResponse = response.body()!!
      // A non-fatal error goes to Crashlytics when the returned time has a minute above zero, such
      // as 10:15.
      if (DateTime(
          weatherResponse.currentConditions.datetimeEpoch.toLong() * 1000
        ).minuteOfHour > 0
      ) {
        FirebaseCrashlytics.getInstance()
          .recordException(IllegalStateException("Weather time value more than 0"))
      }
      Timber.tag("weather_index").d("return_with_index = ${call.request().header("index")}")
      // The stored epoch becomes the request's time header; a missing header throws here.
      weatherResponse.currentConditions.datetimeEpoch = call.request().header("time")!!.toLong()
      presenter.routeSegments.add(
        MapScreenPresenter.WeatherCacheData(
          call.request().header("index")!!.toInt(),
          weatherResponse,
          time,
          System.currentTimeMillis(),
          presenter.makeWeatherMarker(weatherResponse)
        )
      )
    }
  }

  override fun onFailure(call: Call<VisualCrossingResponse>, t: Throwable) {
    presenter.weatherResponses.removeIf {
      it.request().url() == call.request().url()
    }
  }
}
