package weldero.zalsafen.map

import weldero.zalsafen.model.Point

internal fun isPointVisibleJob(presenter: MapScreenPresenter, point: Point): Boolean {
  // The result comes straight from the view bounds' y check.
  return presenter.view.bounds.y(point.latLng)
}
