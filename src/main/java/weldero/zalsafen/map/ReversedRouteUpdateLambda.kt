/*
 * A callback that adds the given directions to the presenter and then refreshes the map.
 */
package weldero.zalsafen.map

import weldero.zalsafen.model.Direction

internal class ReversedRouteUpdateLambda(
    private val presenter: MapScreenPresenter,
    private val directions: List<Direction>
): Function0<Unit> {
    override operator fun invoke() {
        presenter.addDirections(directions)
        presenter.refreshMap()
    }
}
