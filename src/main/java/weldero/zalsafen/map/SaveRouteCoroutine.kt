package weldero.zalsafen.map

import weldero.zalsafen.model.Route

private class SaveRouteCoroutine(private val presenter: MapScreenPresenter, private val route: Route) {
    suspend operator fun invoke() {
        // The repository calls OnSuccessCallback when the save completes.
        presenter.routeRepository.saveRoute(route, OnSuccessCallback(presenter))
    }
}
