package weldero.zalsafen.map

internal fun clearMarkerJob(WeatherCacheData: MapScreenPresenter.WeatherCacheData) {
  // The reference is cleared too, so weatherMarkerLoader draws the marker again on the next show.
  WeatherCacheData.marker?.remove()
  WeatherCacheData.marker = null
}
