/*
 * Stores and loads routes and location groups in the default Realm through one Realm field, which
 * initRealm reopens after closeRealm. Reads return copies made with copyFromRealm, so callers get
 * plain objects detached from the database. Async reads attach a one-shot change listener to the
 * query result, pass a copy to the caller, then unregister. Async writes run in
 * executeTransactionAsync and report success through an optional callback. Saving replaces a
 * record by deleting the stored one, with its child list, and then inserting the new object.
 */
package weldero.zalsafen.data

import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.Route

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID

class MapDataRepository : MapDataSource {

    companion object {
        /**
         * Reserved id of the temporary route: both route listings exclude it and
         * removeTempRouteAsync deletes it.
         */
        private const val TEMP_ROUTE_ID = "0"
    }

    /**
     * Realm instances are confined to the thread that opened them, so the methods using this field
     * must run on that thread.
     */
    private var realm: Realm = Realm.getDefaultInstance()

    // Keeps pending async queries reachable until their first delivery.
    private val pendingResults = mutableListOf<Any>()

    /**
     * Methods call this first so that the repository can be used again after closeRealm.
     */
    private fun initRealm() {
        if (realm.isClosed) {
            realm = Realm.getDefaultInstance()
        }
    }

    override fun getAllRoutesAsync(listener: RouteListInterface) {
        initRealm()
        val realmResults =
            realm.where(Route::class.java).sort("creationTime", Sort.DESCENDING)
                .notEqualTo("id", TEMP_ROUTE_ID).findAllAsync()
        pendingResults.add(realmResults)
        // Fires once the background query has loaded; the listener is removed after the first
        // delivery, so later route changes never reach the caller.
        realmResults.addChangeListener { t: RealmResults<Route> ->
            val list = realm.copyFromRealm(t)
            listener.routeListFetched(list)
            realmResults.removeAllChangeListeners()
            pendingResults.removeAll { it === realmResults }
        }
    }

    override fun getAllRoutes(): List<Route> {
        initRealm()
        val realmRoutes = realm.where(Route::class.java).sort("creationTime", Sort.DESCENDING)
            .notEqualTo("id", TEMP_ROUTE_ID)
            .findAll()
        // Copying detaches the routes, so the returned list stays usable after the realm closes.
        return realm.copyFromRealm(realmRoutes)
    }

    override fun changeRouteLockingAsync(id: String, lockRoute: Boolean) {
        initRealm()
        realm.executeTransactionAsync { realm ->
            val result = realm.where(Route::class.java).equalTo("id", id).findFirst()
            result?.apply {
                isLocked = lockRoute
                // Resetting creationTime to now moves the route to the front of the newest-first
                // listings.
                creationTime = Date()
            }
        }
    }

    override fun getRoute(id: String): Route? {
        initRealm()
        val result = realm.where(Route::class.java).equalTo("id", id).findFirst()
        val route: Route? = if (result != null) {
            realm.copyFromRealm(result)
        } else null
        return route
    }

    override fun doesRouteExist(id: String): Boolean {
        initRealm()
        val result = realm.where(Route::class.java).equalTo("id", id).findFirst()
        return result != null
    }

    /**
     * executeTransaction runs the block before returning, so isDeleted holds the outcome; the
     * result is false when no route has this id.
     */
    override fun deleteRoute(id: String): Boolean {
        initRealm()
        var isDeleted = false
        realm.executeTransaction { realm ->
            val result = realm.where(Route::class.java).equalTo("id", id).findFirst()
            if (result != null) {
                result.directionList.deleteAllFromRealm()
                result.deleteFromRealm()
                isDeleted = true
            }
        }
        return isDeleted
    }

    override fun deleteRouteAsync(id: String, callback: () -> Unit) {
        initRealm()
        // The block receives a background Realm, so it calls the deleteRoute(realm, id) helper
        // rather than the field-based overload; callback runs only on success.
        realm.executeTransactionAsync({ realm ->
            deleteRoute(realm, id)
        }, {
            callback.invoke()
        })
    }

    /**
     * The copy gets a new random UUID, the current time and the source name plus a date suffix,
     * while directionList and isLocked come from the source.
     */
    override fun duplicateRouteAsync(route: Route, callback: RouteSavedInterface?) {
        val id = UUID.randomUUID().toString()
        val directionList = route.directionList
        val currTime = Calendar.getInstance().time
        // The suffix is underscore-separated day, abbreviated month and four-digit year, formatted
        // in the default locale.
        val sdf = SimpleDateFormat("_dd_MMM_yyyy")
        val name = route.name + sdf.format(currTime)
        val creationTime = Date()
        val isLocked = route.isLocked
        saveOrUpdateRouteAsync(Route(id, directionList, name, creationTime, isLocked), callback)
    }

    override fun removeTempRouteAsync() {
        deleteRouteAsync(TEMP_ROUTE_ID) {}
    }

    override fun saveOrUpdateRouteAsync(route: Route, callback: RouteSavedInterface?) {
        // Unlike most methods, this one does not reopen the realm, so after closeRealm the save is
        // skipped and callback is never called.
        if (realm.isClosed) {
            return
        }
        realm.executeTransactionAsync({ realm ->
            val id = route.id!!
            // Deleting any stored route with the same id, directions included, turns the following
            // insert into a replace; route.id must be non-null.
            deleteRoute(realm, id)
            realm.insert(route)
        }, {
            callback?.routeSaved()
        })
    }

    /**
     * Works on the Realm passed in, so the caller must already be inside a write transaction on
     * that instance.
     */
    fun deleteRoute(realm: Realm, id: String) {
        val result = realm.where(Route::class.java).equalTo("id", id).findFirst()
        if (result != null) {
            result.directionList.deleteAllFromRealm()
            result.deleteFromRealm()
        }
    }

    override fun saveOrUpdateRoute(route: Route) {
        initRealm()
        realm.executeTransaction { realm ->
            val id = route.id!!
            deleteRoute(realm, id)
            realm.insert(route)
        }
    }

    /**
     * The entity is appended to the detached copy and the whole group is saved back; if no group
     * has this id, nothing is saved and listener is not called.
     */
    override fun addLocationToLocationGroupAsync(locationEntity: LocationEntity, locationGroupId: String, listener: LocationGroupSavedInterface?) {
        getLocationGroupAsync(locationGroupId) { locationGroup ->
            locationGroup.locationsList.add(locationEntity)
            saveOrUpdateLocationGroupAsync(locationGroup, listener)
        }
    }

    override fun saveOrUpdateLocationGroupAsync(locationGroup: LocationGroup, listener: LocationGroupSavedInterface?) {
        initRealm()
        realm.executeTransactionAsync({ realm ->
            val existingGroup = realm.where(LocationGroup::class.java).equalTo("id", locationGroup.id).findFirst()
            // The stored locations are deleted with the group, so the inserted locationsList
            // becomes the complete new set.
            existingGroup?.locationsList?.deleteAllFromRealm()
            existingGroup?.deleteFromRealm()
            realm.insert(locationGroup)
        }, {
            listener?.locationGroupSaved()
        })
    }

    override fun getLocationGroupAsync(id: String, callback: (LocationGroup) -> Unit) {
        initRealm()
        val realmResults: LocationGroup = realm.where(LocationGroup::class.java)
            .equalTo("id", id).findFirstAsync()
        pendingResults.add(realmResults)
        realmResults.addChangeListener { locationGroup: LocationGroup ->
            pendingResults.removeAll { it === realmResults }
            // findFirstAsync yields an invalid object when no group matches, and then the callback
            // is skipped.
            if (!locationGroup.isValid) {
                realmResults.removeAllChangeListeners()
                return@addChangeListener
            }
            val locationGroupModel = realm.copyFromRealm(locationGroup)
            callback.invoke(locationGroupModel)
            realmResults.removeAllChangeListeners()
        }
    }

    /**
     * Groups come oldest first by createdTime, while routes come newest first.
     */
    override fun getAllLocationGroupsAsync(listener: LocationGroupListInterface) {
        initRealm()
        val realmResults: RealmResults<LocationGroup> = realm.where(LocationGroup::class.java)
            .sort("createdTime", Sort.ASCENDING)
            .findAllAsync()
        pendingResults.add(realmResults)
        realmResults.addChangeListener { t ->
            val list = realm.copyFromRealm(t)
            listener.locationGroupListFetched(list)
            realmResults.removeAllChangeListeners()
            pendingResults.removeAll { it === realmResults }
        }
    }

    /**
     * Deletes the group's locations together with the group; an unknown id does nothing.
     */
    override fun deleteLocationGroupAsync(id: String) {
        initRealm()
        realm.executeTransactionAsync { realm ->
            realm.where(LocationGroup::class.java).equalTo("id", id).findFirst()?.apply {
                locationsList?.deleteAllFromRealm()
                deleteFromRealm()
            }
        }
    }

    /**
     * Methods that call initRealm reopen the realm afterwards; saveOrUpdateRouteAsync does not.
     */
    override fun closeRealm() {
        realm.close()
    }
}
