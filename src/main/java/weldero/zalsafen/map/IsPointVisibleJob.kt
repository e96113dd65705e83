package weldero.zalsafen.map

import weldero.zalsafen.model.Point

internal fun isPointVisibleJob(presenter: MapScreenPresenter, point: Point): Boolean {
  // The result comes straight from the visible bounds' contains check.
  return presenter.view.getMapLatLngBounds().contains(point.latLng)
}
