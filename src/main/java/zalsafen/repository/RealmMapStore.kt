package zalsafen.repository

import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.model.Route

import android.annotation.SuppressLint

import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * Holds one Realm instance; each method that calls ensureRealmOpen reopens it if close was called.
 */
class RealmMapStore : MapStore {

    // Reopened by ensureRealmOpen once it has been closed.
    private var realm: Realm = Realm.getDefaultInstance()

    // Keeps pending async queries reachable until their first delivery.
    private val pendingResults = mutableListOf<Any>()

    private fun ensureRealmOpen() {
        if (realm.isClosed) {
            realm = Realm.getDefaultInstance()
        }
    }

    // Deletes the route's directions and then the route itself, if it exists.
    private fun deleteRouteInRealm(transactionRealm: Realm, id: String) {
        val route = transactionRealm.where(Route::class.java)
            .equalTo("id", id)
            .findFirst() as Route?
        if (route != null) {
            // Directions go first: deleting the route does not remove its linked directions, and
            // the route object can't be read once deleted.
            route.directionList.deleteAllFromRealm()
            route.deleteFromRealm()
        }
    }

    override fun getRoute(id: String): Route? {
        ensureRealmOpen()
        val route = realm.where(Route::class.java).equalTo("id", id).findFirst() as Route?
        return if (route != null) realm.copyFromRealm(route) else null
    }

    // saveRoute replaces the stored route in a blocking executeTransaction.
    override fun saveRoute(route: Route) {
        ensureRealmOpen()
        realm.executeTransaction { transactionRealm ->
            deleteRouteInRealm(transactionRealm, route.id)
            transactionRealm.insert(route)
        }
    }

    override fun deleteLocationGroup(id: String) {
        ensureRealmOpen()
        // Returns before the delete commits, and no callback reports when it finishes.
        realm.executeTransactionAsync { transactionRealm ->
            val group = transactionRealm.where(LocationGroup::class.java)
                .equalTo("id", id)
                .findFirst() as LocationGroup?
            // Delete the group's locations before the group itself.
            group?.locationsList?.deleteAllFromRealm()
            group?.deleteFromRealm()
        }
    }

    // deleteRouteAsync deletes the route via executeTransactionAsync.
    // The callback is invoked after the commit.
    override fun deleteRouteAsync(id: String, callback: () -> Unit) {
        ensureRealmOpen()
        realm.executeTransactionAsync(
            { transactionRealm -> deleteRouteInRealm(transactionRealm, id) },
            Realm.Transaction.OnSuccess { callback() }
        )
    }

    override fun close() {
        // After this, saveRouteAsync skips its writes, because it does not reopen the instance.
        realm.close()
    }

    @SuppressLint("SimpleDateFormat")
    override fun duplicateRoute(route: Route, callback: CompletionCallback?) {
        val id = UUID.randomUUID().toString()
        // The copy reuses the source route's direction list.
        val directions = route.directionList
        // Suffix is the day, three-letter month and four-digit year, e.g. "Trip" becomes
        // "Trip_dd_MMM_yyyy" filled in.
        val name = route.name + SimpleDateFormat("_dd_MMM_yyyy")
            .format(Calendar.getInstance().time)
        // A fresh id keeps the source route. Creation time is now, so the copy heads the route
        // list, and the lock state carries over.
        saveRouteAsync(Route(id, directions, name, Date(), route.isLocked), callback)
    }

    override fun getAllRoutes(): List<Route> {
        ensureRealmOpen()
        // Id "0" is the temporary route and never appears here. No stored routes gives an empty
        // list.
        val res = realm.where(Route::class.java)
            .sort("creationTime", Sort.DESCENDING)
            .notEqualTo("id", "0")
            .findAll()
        return realm.copyFromRealm(res)
    }

    override fun getAllLocationGroups(): List<LocationGroup> {
        ensureRealmOpen()
        val res = realm.where(LocationGroup::class.java)
            .sort("createdTime", Sort.ASCENDING)
            .findAll()
        return realm.copyFromRealm(res)
    }

    // addLocationToGroup adds the location to a detached copy of the group
    // and saves that copy with saveLocationGroupAsync.
    override fun addLocationToGroup(
        locationEntity: LocationEntity,
        locationGroupId: String,
        callback: ResultCallback?
    ) {
        observeLocationGroup(locationGroupId) { locationGroup ->
            locationGroup.locationsList.add(locationEntity)
            // The save replaces the whole stored group with this copy, which now holds the new
            // location.
            saveLocationGroupAsync(locationGroup, callback)
        }
    }

    override fun deleteTemporaryRoute() {
        // Id "0" is the temporary route, which the route lists leave out.
        deleteRouteAsync("0") {}
    }

    // saveRouteAsync replaces the stored route via executeTransactionAsync,
    // then invokes the callback after commit.
    override fun saveRouteAsync(route: Route, callback: CompletionCallback?) {
        // Does nothing once the Realm instance has been closed.
        if (realm.isClosed) return
        // If the instance is closed, the callback is never invoked.
        realm.executeTransactionAsync(
            { transactionRealm ->
                deleteRouteInRealm(transactionRealm, route.id)
                transactionRealm.insert(route)
            },
            Realm.Transaction.OnSuccess { callback?.onComplete() }
        )
    }

    // saveLocationGroup uses the blocking executeTransaction.
    // For async saves use saveLocationGroupAsync.
    override fun saveLocationGroup(locationGroup: LocationGroup) {
        ensureRealmOpen()
        realm.executeTransaction { transactionRealm ->
            val existing = transactionRealm.where(LocationGroup::class.java)
                .equalTo("id", locationGroup.id)
                .findFirst() as LocationGroup?
            // Delete the group's locations before the group itself.
            existing?.locationsList?.deleteAllFromRealm()
            existing?.deleteFromRealm()
            transactionRealm.insert(locationGroup)
        }
    }

    override fun observeAllLocationGroups(listener: LocationGroupsListener) {
        ensureRealmOpen()
        val res = realm.where(LocationGroup::class.java)
            .sort("createdTime", Sort.ASCENDING)
            .findAllAsync()
        pendingResults.add(res)
        // Fires when the async query finishes loading, which is what delivers the first result.
        res.addChangeListener(RealmChangeListener<RealmResults<LocationGroup>> { changed ->
            val result = realm.copyFromRealm(changed)
            listener.onGroupsLoaded(result)
            // Removed after the first delivery, so later changes to the groups are not reported.
            res.removeAllChangeListeners()
            pendingResults.removeAll { it === res }
        })
    }

    override fun deleteRouteById(id: String): Boolean {
        ensureRealmOpen()
        var found = false
        // executeTransaction runs the block before returning, so found is already set when it is
        // returned.
        realm.executeTransaction { transactionRealm ->
            val route = transactionRealm.where(Route::class.java)
                .equalTo("id", id)
                .findFirst() as Route?
            if (route != null) {
                route.directionList.deleteAllFromRealm()
                route.deleteFromRealm()
                found = true
            }
        }
        return found
    }

    override fun observeLocationGroup(id: String, callback: (LocationGroup) -> Unit) {
        ensureRealmOpen()
        val observed = realm.where(LocationGroup::class.java)
            .equalTo("id", id)
            .findFirstAsync() as LocationGroup
        pendingResults.add(observed)
        // Delivers at most one detached copy, then stops listening.
        observed.addChangeListener { managed: LocationGroup ->
            pendingResults.removeAll { it === observed }
            if (!managed.isValid) {
                observed.removeAllChangeListeners()
                return@addChangeListener
            }
            val result = realm.copyFromRealm(managed)
            callback(result)
            // Removed after the first delivery, so the callback runs at most once.
            observed.removeAllChangeListeners()
        }
    }

    override fun setRouteLockedById(id: String, locked: Boolean) {
        ensureRealmOpen()
        realm.executeTransactionAsync { transactionRealm ->
            val route = transactionRealm.where(Route::class.java)
                .equalTo("id", id)
                .findFirst() as Route?
            if (route != null) {
                route.isLocked = locked
                // Bump creationTime so the route moves to the top of the
                // route lists, which are sorted by creationTime descending.
                route.creationTime = Date()
            }
        }
    }

    override fun observeAllRoutes(listener: RoutesListener) {
        ensureRealmOpen()
        val res = realm.where(Route::class.java)
            .sort("creationTime", Sort.DESCENDING)
            .notEqualTo("id", "0")
            .findAllAsync()
        pendingResults.add(res)
        // Fires when the async query finishes loading, which is what delivers the first result.
        res.addChangeListener(RealmChangeListener<RealmResults<Route>> { changed ->
            val result = realm.copyFromRealm(changed)
            listener.onRoutesLoaded(result)
            // Removed after the first delivery, so later route changes are not reported.
            res.removeAllChangeListeners()
            pendingResults.removeAll { it === res }
        })
    }

    override fun hasRoute(id: String): Boolean {
        ensureRealmOpen()
        // Checks existence only, so no copy is made.
        return realm.where(Route::class.java).equalTo("id", id).findFirst() != null
    }

    override fun deleteLocationGroupById(id: String) {
        ensureRealmOpen()
        // Blocks until committed, unlike deleteLocationGroup. A missing id changes nothing.
        realm.executeTransaction { transactionRealm ->
            val group = transactionRealm.where(LocationGroup::class.java)
                .equalTo("id", id)
                .findFirst() as LocationGroup?
            // Delete the group's locations before the group itself.
            group?.locationsList?.deleteAllFromRealm()
            group?.deleteFromRealm()
        }
    }

    // saveLocationGroupAsync deletes any existing record with the same id then inserts
    // the new copy via executeTransactionAsync, then invokes the callback after commit.
    override fun saveLocationGroupAsync(locationGroup: LocationGroup, callback: ResultCallback?) {
        ensureRealmOpen()
        // On failure the callback is never invoked.
        realm.executeTransactionAsync(
            { transactionRealm ->
                val existing = transactionRealm.where(LocationGroup::class.java)
                    .equalTo("id", locationGroup.id)
                    .findFirst() as LocationGroup?
                // Delete the group's locations before the group itself.
                existing?.locationsList?.deleteAllFromRealm()
                existing?.deleteFromRealm()
                transactionRealm.insert(locationGroup)
            },
            Realm.Transaction.OnSuccess { callback?.onSuccess() }
        )
    }

    companion object {
    }
}
