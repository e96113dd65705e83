/*
 * Selects the entry after position in the sender list as index position + 1, and a last-entry
 * position makes indexing throw.
 */
package weldero.zalsafen.map

import weldero.zalsafen.model.Direction

private class SelectNextFromSender(
    private val presenter: MapScreenPresenter,
    private val sender: List<Direction>,
    private val position: Int
) : () -> Unit {
    override operator fun invoke() {
        val direction = sender[position + 1]
        presenter.selectDirection(direction, position + 1)
    }
}
