/*
 * Once a group rename is saved, writes the group back into the activity's list and relabels its
 * tab in place.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationGroup
import zalsafen.repository.ResultCallback

internal class GroupRenameCallback(private val activity: SavedPlacesActivity, private val locationGroup: LocationGroup, private val newName: String) : ResultCallback {

	override fun onSuccess() {
		val positionInList = activity.locationGroupList.indexOf(locationGroup)
		activity.locationGroupList[positionInList] = locationGroup

		// No adapter notification is sent, so the tab text is set directly to the new name.
		activity.binding.locationGroupTabLayout.getTabAt(positionInList)?.apply {
			text = newName
		}
		activity.listChanged = true
	}

}
