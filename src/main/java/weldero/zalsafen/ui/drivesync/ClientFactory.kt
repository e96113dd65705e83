/*
 * Callable factory that returns a new RealmMapStore on each call.
 */
package weldero.zalsafen.ui.drivesync

import zalsafen.repository.RealmMapStore

internal object ClientFactory : () -> RealmMapStore {
    override fun invoke(): RealmMapStore {
        return RealmMapStore()
    }
}
