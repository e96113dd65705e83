/*
 * Receives the name from the rename-group dialog and hands it to the fragment's group listener.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.ui.SavedPlacesActivity.LocationGroupFragment
import app.util.NameInputCallback

internal class RenameGroupInput(private val fragment: LocationGroupFragment) : NameInputCallback {

	override fun accept(name: String) {
		fragment.listener.renameGroup(fragment.locationGroup, name)
	}
}
