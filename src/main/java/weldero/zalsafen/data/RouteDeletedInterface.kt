/*
 * Callback contract with one no-argument method, routeDeleted.
 */
package weldero.zalsafen.data

interface RouteDeletedInterface {
    fun routeDeleted()
}
