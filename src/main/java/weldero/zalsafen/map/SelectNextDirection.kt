/*
 * Selects the entry after position in the given list as index position + 1, and a last-entry
 * position makes indexing throw.
 */
package weldero.zalsafen.map

import weldero.zalsafen.model.Direction

internal class SelectNextDirection(
    private val presenter: MapScreenPresenter,
    private val updatedList: List<Direction>,
    private val position: Int
) : () -> Unit {
    override operator fun invoke() {
        val direction = updatedList[position + 1]
        presenter.selectDirection(direction, position + 1)
    }
}
