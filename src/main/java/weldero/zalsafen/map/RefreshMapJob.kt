package weldero.zalsafen.map

/**
 * This only stops location updates; nothing is redrawn.
 */
internal fun refreshMapJob(presenter: MapScreenPresenter) {
  presenter.view.stopLocationUpdates()
}
