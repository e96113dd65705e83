/*
 * Once a new group is saved, appends it to the activity's list, rebuilds the pager and moves to
 * the last page.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationGroup
import android.annotation.SuppressLint
import zalsafen.repository.ResultCallback

internal class GroupAddedCallback(private val activity: SavedPlacesActivity, private val locationGroup: LocationGroup) : ResultCallback {

	@SuppressLint("NotifyDataSetChanged")
	override fun onSuccess() {
		// The group is added only after the save succeeds, so a failed save leaves the list
		// unchanged.
		activity.locationGroupList.add(locationGroup)
		activity.binding.locationGroupViewPager.adapter?.notifyDataSetChanged()

		// Scroll to new list
		activity.binding.locationGroupViewPager.setCurrentItem(activity.locationGroupList.size)

		// The caller learns of the new group through the result sent on back.
		activity.listChanged = true
	}

}
