/*
 * After a renamed location's group is saved, flashes the row's new name and, when Drive sync has
 * been used, records the old name as deleted.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.ui.SavedPlacesActivity.LocationGroupFragment
import androidx.recyclerview.widget.RecyclerView
import weldero.zalsafen.utils.PreferenceUtils
import zalsafen.repository.ResultCallback

internal class RenameLocationCallback constructor(
	private val location: LocationEntity,
	private val recyclerView: RecyclerView,
	private val position: Int,
	private val oldName: String?,
	private val fragment: LocationGroupFragment
) : ResultCallback {

	override fun onSuccess() {

		// Read once by SavedLocationAdapter.onBindViewHolder, which clears it after flashing.
		location.showNameChangeAnimation = true
		recyclerView.adapter?.notifyItemChanged(position)

		val preferences = PreferenceUtils

		// Same format as DeleteLocationCallback: the entry under the old name, at the same
		// coordinates and in the same group, is listed as removed.
		if (preferences.lastGoogleDriveSyncTime > 0) {
			preferences.deletedLocations = "${preferences.deletedLocations}${oldName}//${location.latitude}//${location.longitude}//${fragment.locationGroup.id}!!"
		}
	}

}
