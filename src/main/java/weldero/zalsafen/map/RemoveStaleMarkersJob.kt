/*
 * Removes and nulls the marker of each route segment whose index is not in indices.
 */
package weldero.zalsafen.map

import timber.log.Timber

internal fun removeStaleMarkersJob(presenter: MapScreenPresenter, indices: List<Int>) {
  presenter.routeSegments.filter { !indices.contains(it.index) }.forEach {
    it.marker?.remove()
    it.marker = null
    Timber.tag("weather_index").d("removing marker for = " + it.index)
  }
}
