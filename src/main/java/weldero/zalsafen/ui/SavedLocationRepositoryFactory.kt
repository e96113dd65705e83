/*
 * Lazy initializer that gives each LocationGroupFragment its own Realm-backed store, which the
 * fragment closes in onDestroy.
 */
package weldero.zalsafen.ui

import zalsafen.repository.MapStore
import zalsafen.repository.RealmMapStore

internal object SavedLocationRepositoryFactory : () -> MapStore {

	override fun invoke(): MapStore = RealmMapStore()

}
