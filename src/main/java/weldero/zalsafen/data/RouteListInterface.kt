/*
 * Callback through which the repository delivers fetched routes, newest first, with the temporary
 * route excluded.
 */
package weldero.zalsafen.data

import weldero.zalsafen.model.Route

interface RouteListInterface {
    fun routeListFetched(list: List<Route>)
}
