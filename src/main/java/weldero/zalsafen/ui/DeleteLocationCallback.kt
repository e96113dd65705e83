/*
 * After a location has been removed from its group and the group saved, removes the row from the
 * list and swaps in the empty view when no rows remain. If a Google Drive sync has happened, it
 * also records the deleted location in preferences.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.ui.SavedPlacesActivity.LocationGroupFragment
import androidx.recyclerview.widget.RecyclerView
import weldero.zalsafen.utils.PreferenceUtils
import zalsafen.repository.ResultCallback
import app.util.setGone
import app.util.setVisible

internal class DeleteLocationCallback(private val recyclerView: RecyclerView, private val position: Int, private val fragment: LocationGroupFragment, private val location: LocationEntity) : ResultCallback {

	override fun onSuccess() {
		recyclerView.adapter?.notifyItemRemoved(position)

		if (recyclerView.adapter?.itemCount == 0) {
			fragment.binding.emptyListView.setVisible()
			fragment.binding.savedLocationsRecyclerView.setGone()
		}

		val preferences = PreferenceUtils

		// The record is kept only once a sync time exists; entries take the form
		// name//latitude//longitude//groupId!!, so "Home", 1.5, 2.5 and group "g1" append
		// "Home//1.5//2.5//g1!!".
		if (preferences.lastGoogleDriveSyncTime > 0) {
			preferences.deletedLocations = "${preferences.deletedLocations}${location.locationName}//${location.latitude}//${location.longitude}//${fragment.locationGroup.id}!!"
		}
	}

}
