/*
 * Saves one route through the repository, and OnSuccessCallback then shows the saved message and
 * deletes the temporary route.
 */
package weldero.zalsafen.map

import weldero.zalsafen.model.Route

internal class SaveRouteCoroutine(private val presenter: MapScreenPresenter, private val route: Route) {
    suspend operator fun invoke() {
        presenter.routeRepository.saveRouteAsync(route, OnSuccessCallback(presenter))
    }
}
