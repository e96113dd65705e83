/*
 * Receives the name typed in the new-group dialog and creates and saves a group with it.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationGroup
import app.util.NameInputCallback

internal class NewGroupInput(private val activity: SavedPlacesActivity) : NameInputCallback {

	override fun accept(name: String) {
		val locationGroup = LocationGroup(name)
		// The activity's list only receives the group in GroupAddedCallback, after the save
		// succeeds.
		activity.repository.saveLocationGroupAsync(locationGroup, GroupAddedCallback(activity, locationGroup))
	}
}
