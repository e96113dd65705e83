/*
 * Applies group-level actions from the pages of SavedPlacesActivity to the activity's store and to
 * its shared locationGroupList. Toggle and rename change the group object first and then save it
 * asynchronously, leaving UI updates to their callbacks. Delete changes the list and pager at
 * once. Every path ends up setting listChanged.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.utils.PreferenceUtils

internal class GroupActionsListener(private val activity: SavedPlacesActivity) : SavedPlacesActivity.LocationGroupActionsListener {

	override fun toggleShowOnMap(locationGroup: LocationGroup, updateUi: () -> Unit) {

		val repository = activity.repository

		// The flag is flipped and timestamped before saving, and GroupToggleCallback runs only
		// after the save succeeds.
		locationGroup.showOnMap = !locationGroup.showOnMap
		locationGroup.updatedTime = System.currentTimeMillis()
		repository.saveLocationGroupAsync(locationGroup, GroupToggleCallback(activity, locationGroup, updateUi))

	}

	override fun deleteGroup(locationGroup: LocationGroup) {

		// Delete takes no callback, so the list and pager below are updated without waiting on the
		// store.
		activity.repository.deleteLocationGroup(locationGroup.id)

		// The group must be in the list, because removeAt throws on the -1 that indexOf returns
		// for a missing element.
		val indexOfLocationGroupToDelete = activity.locationGroupList.indexOf(locationGroup)

		activity.locationGroupList.removeAt(indexOfLocationGroupToDelete)
		activity.binding.locationGroupViewPager.adapter?.notifyItemRemoved(indexOfLocationGroupToDelete)
		activity.listChanged = true

		val preferences = PreferenceUtils

		// The id is recorded only after a Drive sync has happened, with a comma after each id, for
		// example "a,b,".
		if (preferences.lastGoogleDriveSyncTime > 0) {
			preferences.deletedLocationGroupIds = "${preferences.deletedLocationGroupIds}${locationGroup.id},"
		}
	}

	override fun onListChanged() {
		activity.listChanged = true
	}

	override fun renameGroup(locationGroup: LocationGroup, newName: String) {

		val repository = activity.repository

		locationGroup.groupName = newName
		locationGroup.updatedTime = System.currentTimeMillis()
		repository.saveLocationGroupAsync(locationGroup, GroupRenameCallback(activity, locationGroup, newName))
	}

}
