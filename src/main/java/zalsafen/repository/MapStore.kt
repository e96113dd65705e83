package zalsafen.repository

import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.Route

/**
 * Reads return detached copies, so edits only reach storage through a save call.
 */
interface MapStore {
    // --- Route operations ---
    fun getRoute(id: String): Route?

    // saveRoute deletes the route then inserts the new copy in one transaction.
    fun saveRoute(route: Route)

    // saveRouteAsync uses executeTransactionAsync and invokes the callback after commit.
    fun saveRouteAsync(route: Route, callback: CompletionCallback?)

    /**
     * The callback runs only after the delete has committed.
     */
    fun deleteRouteAsync(id: String, callback: () -> Unit)

    // deleteRouteById deletes synchronously and returns true if the route existed.
    fun deleteRouteById(id: String): Boolean

    fun getAllRoutes(): List<Route>

    // observeAllRoutes delivers the first loaded result once, then removes its listener.
    fun observeAllRoutes(listener: RoutesListener)

    /**
     * Removes the route with id "0", which route lists leave out.
     */
    fun deleteTemporaryRoute()

    fun hasRoute(id: String): Boolean

    /**
     * Also moves the route to the top of the route lists.
     */
    fun setRouteLockedById(id: String, locked: Boolean)

    // --- Location group operations ---
    fun observeAllLocationGroups(listener: LocationGroupsListener)

    // observeLocationGroup delivers a detached copy of the group once,
    // then removes its listener.
    fun observeLocationGroup(id: String, callback: (LocationGroup) -> Unit)

    fun getAllLocationGroups(): List<LocationGroup>

    // saveLocationGroup replaces the stored group in a blocking transaction.
    fun saveLocationGroup(locationGroup: LocationGroup)

    fun saveLocationGroupAsync(locationGroup: LocationGroup, callback: ResultCallback?)

    fun deleteLocationGroupById(id: String)

    /**
     * Async with no completion signal; deleteLocationGroupById blocks until the delete commits.
     */
    fun deleteLocationGroup(id: String)

    /**
     * Nothing is saved until the group has loaded; the callback fires after that save commits.
     */
    fun addLocationToGroup(locationEntity: LocationEntity, locationGroupId: String, callback: ResultCallback?)

    // --- Utility ---
    fun duplicateRoute(route: Route, callback: CompletionCallback?)

    // close releases the Realm instance.
    fun close()
}
