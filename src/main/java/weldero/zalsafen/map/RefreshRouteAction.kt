/*
 * An internal action that reloads the presenter's current route on every call.
 */
package weldero.zalsafen.map

internal class RefreshRouteAction(private val presenter: MapScreenPresenter) : () -> Unit {
    override operator fun invoke() = presenter.reloadCurrentRoute()
}
