/*
 * Defines persistence for routes and location groups, mostly as synchronous/asynchronous pairs.
 * Async results arrive through the listener interfaces or lambdas rather than return values, so
 * callers must not expect data when the call returns. closeRealm releases the underlying database
 * handle.
 */
package weldero.zalsafen.data

import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.Route

interface MapDataSource {

    fun getAllRoutes(): List<Route>
    fun getRoute(id: String): Route?
    fun doesRouteExist(id: String): Boolean
    fun deleteRoute(id: String): Boolean
    fun deleteRouteAsync(id: String, callback: () -> Unit)
    fun removeTempRouteAsync()
    fun duplicateRouteAsync(route: Route, callback: RouteSavedInterface?)
    fun getAllRoutesAsync(listener: RouteListInterface)
    /**
     * Callers of the interface may omit the callback, and the override inherits this null default.
     */
    fun saveOrUpdateRouteAsync(route: Route, callback: RouteSavedInterface? = null)
    fun saveOrUpdateRoute(route: Route)
    fun changeRouteLockingAsync(id: String, lockRoute: Boolean)

    fun addLocationToLocationGroupAsync(
        locationEntity: LocationEntity,
        locationGroupId: String,
        listener: LocationGroupSavedInterface?
    )

    fun saveOrUpdateLocationGroupAsync(
        locationGroup: LocationGroup,
        listener: LocationGroupSavedInterface?
    )

    fun getLocationGroupAsync(id: String, callback: (LocationGroup) -> Unit)
    fun getAllLocationGroupsAsync(listener: LocationGroupListInterface)
    fun deleteLocationGroupAsync(id: String)
    fun closeRealm()
}
