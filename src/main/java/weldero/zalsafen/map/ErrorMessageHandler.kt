/*
 * Adapts a message callback so that every message is applied as a failed, null route result for
 * one direction and position.
 */
package weldero.zalsafen.map

import weldero.zalsafen.model.Direction

internal class ErrorMessageHandler(
    private val presenter: MapScreenPresenter,
    private val direction: Direction,
    private val position: Int
) : (String) -> Unit {
    override operator fun invoke(msg: String) {
        presenter.applyRouteResult(null, direction, position, msg)
    }
}
