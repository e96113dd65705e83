/*
 * After a group's show-on-map change is saved, updates the activity's list entry, marks the screen
 * changed and runs the caller's UI refresh.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationGroup
import zalsafen.repository.ResultCallback

internal class GroupToggleCallback(private val activity: SavedPlacesActivity, private val locationGroup: LocationGroup, private val updateUi: () -> Unit) : ResultCallback {

	override fun onSuccess() {
		val positionInList = activity.locationGroupList.indexOf(locationGroup)
		// Flips showOnMap on the list entry at the group's index.
		activity.locationGroupList[positionInList].showOnMap = !activity.locationGroupList[positionInList].showOnMap
		activity.listChanged = true

		// The refresh runs only on success, so the button style follows what was saved.
		updateUi.invoke()
	}

}
