/*
 * Once the repository operation completes, sets the toolbar title to the route's name, but only
 * when the route was updated and the update is not silent.
 */
package weldero.zalsafen.map

import weldero.zalsafen.model.Route
import zalsafen.repository.CompletionCallback

class RouteUpdateCallback(private val updated: Boolean, private val silent: Boolean,
                          private val presenter: MapScreenPresenter, private val route: Route) : CompletionCallback {
    override fun onComplete() {
        if (updated && !silent) presenter.view.setToolbarTitle(route.name)
    }
}
