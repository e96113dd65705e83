/*
 * Callbacks for selecting, deselecting, updating, removing and sharing a Route.
 */
package app.obleza

import weldero.zalsafen.model.Route

interface RouteItemClickListener {
    fun onRouteSelected(route: Route)
    fun onRouteDeselected(route: Route)
    fun onRouteUpdated(route: Route)
    fun onRouteRemoved(route: Route)
    fun onRouteShared(route: Route)
}
