/*
 * Shows a routing error message and makes the direction markers visible again.
 */
package weldero.zalsafen.map

internal class RouteErrorHandler(
    private val presenter: MapScreenPresenter
): Function1<String, Unit> {
    override operator fun invoke(errorMessage: String) {
        presenter.view.showErrorMessage(errorMessage)
        presenter.setDirectionMarkersVisible(true)
    }
}
