package weldero.zalsafen.map

/**
 * This only shows the progress view; nothing is redrawn.
 */
internal fun refreshMapJob(presenter: MapScreenPresenter) {
  presenter.view.showProgressView()
}
