package weldero.zalsafen.map

internal fun clearMarkerJob(WeatherCacheData: MapScreenPresenter.WeatherCacheData) {
  // Only e() runs; the marker reference is not set to null.
  WeatherCacheData.marker?.e()
}
