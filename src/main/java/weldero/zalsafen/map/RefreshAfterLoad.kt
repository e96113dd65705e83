/*
 * A private action that reloads the presenter's current route when invoked.
 */
package weldero.zalsafen.map

private class RefreshAfterLoad(private val presenter: MapScreenPresenter) : () -> Unit {
    override operator fun invoke() = presenter.reloadCurrentRoute()
}
