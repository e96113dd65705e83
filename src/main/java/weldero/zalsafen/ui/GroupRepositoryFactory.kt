/*
 * Lazy initializer that creates the Realm-backed store used by SavedPlacesActivity.
 */
package weldero.zalsafen.ui

import zalsafen.repository.MapStore
import zalsafen.repository.RealmMapStore

internal object GroupRepositoryFactory : () -> MapStore {
	override fun invoke(): MapStore = RealmMapStore()
}
