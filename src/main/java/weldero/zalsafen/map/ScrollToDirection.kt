/*
 * Scrolls the view's list to the given direction's index in the presenter's directions, and
 * indexOf passes -1 if it is absent.
 */
package weldero.zalsafen.map

import weldero.zalsafen.model.Direction

internal class ScrollToDirection(
    private val presenter: MapScreenPresenter,
    private val direction: Direction
) {
    suspend operator fun invoke() {
        presenter.view.listScrollToPosition(presenter.directions.indexOf(direction), false)
    }
}
