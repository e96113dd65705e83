/*
 * Receives detached routes, newest creationTime first and without temporary id "0", once from
 * observeAllRoutes.
 */
package zalsafen.repository

import weldero.zalsafen.model.Route

fun interface RoutesListener {
    fun onRoutesLoaded(routes: List<Route>)
}
