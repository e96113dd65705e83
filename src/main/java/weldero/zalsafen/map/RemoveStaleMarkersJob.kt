package weldero.zalsafen.map

import me.a_2

/**
 * Clears markers only; segments whose index is absent stay in routeSegments.
 */
internal fun removeStaleMarkersJob(presenter: MapScreenPresenter, indices: List<Int>) {
  // An empty indices list removes every segment's marker.
  presenter.routeSegments.filter { !indices.contains(it.index) }.forEach {
    it.marker?.e()
    it.marker = null
    a_2.a.j("weather_index").a("removing marker for = " + it.index)
  }
}
