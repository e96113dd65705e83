package weldero.zalsafen.map

import weldero.zalsafen.model.VisualCrossingResponse

import com.google.firebase.crashlytics.FirebaseCrashlytics

import je.d_2
import je.e0_2
import je.f_2

import timber.log.Timber

import org.joda.time.DateTime

class WeatherFetchCallback(private val presenter: MapScreenPresenter, private val time: Long) :
  f_2<VisualCrossingResponse> {
  override fun a(call: d_2<VisualCrossingResponse>, response: e0_2<VisualCrossingResponse>) {
    // Frees the in-flight key first, so failed or empty responses can be retried.
    presenter.weatherResponses.removeIf {
      it.f().k() == call.f().k()
    }
    if (response.f() &&
      response.a() != null
    ) {
      val weatherResponse = response.a()!!
      // The check uses the server epoch before it is overwritten; it only reports and never stops
      // processing.
      if (DateTime(
          weatherResponse.currentConditions.datetimeEpoch.toLong() * 1000
        ).n() > 0
      ) {
        FirebaseCrashlytics.getInstance()
          .recordException(IllegalStateException("Weather time value more than 0"))
      }
      Timber.tag("weather_index").d("return_with_index = ${call.f().d("index")}")
      weatherResponse.currentConditions.datetimeEpoch = call.f().d("time")!!.toLong()
      // Appends even if this index already exists; a missing index or time parameter makes !!
      // throw.
      presenter.routeSegments.add(
        MapScreenPresenter.WeatherCacheData(
          call.f().d("index")!!.toInt(),
          weatherResponse,
          time,
          System.currentTimeMillis(),
          presenter.makeWeatherMarker(weatherResponse)
        )
      )
    }
  }

  override fun b(call: d_2<VisualCrossingResponse>, t: Throwable) {
    presenter.weatherResponses.removeIf {
      it.f().k() == call.f().k()
    }
  }
}
