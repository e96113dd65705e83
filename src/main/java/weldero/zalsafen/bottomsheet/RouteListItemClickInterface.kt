/*
 * Callback for a route list item, with one method per action: select, delete, rename, duplicate or
 * lock a Route.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.model.Route

interface RouteListItemClickInterface {
    fun onRouteSelected(route: Route)
    fun onRouteDeleted(route: Route)
    fun onRouteRename(route: Route)
    fun onRouteDuplicateClicked(route: Route)
    fun onLockRouteClicked(route: Route)
}
