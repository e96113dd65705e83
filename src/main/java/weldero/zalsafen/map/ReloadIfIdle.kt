/*
 * Reloads the presenter's current route, but only while isRouteLoaded returns false.
 */
package weldero.zalsafen.map

internal class ReloadIfIdle(
    private val presenter: MapScreenPresenter
) : () -> Unit {
    override operator fun invoke() {
        if (!presenter.isRouteLoaded()) {
            presenter.reloadCurrentRoute()
        }
    }
}
