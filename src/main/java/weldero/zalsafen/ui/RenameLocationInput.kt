/*
 * Receives the new name from the rename-location dialog, sets it on the entity and saves the whole
 * group that holds it.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.ui.SavedPlacesActivity.LocationGroupFragment
import androidx.recyclerview.widget.RecyclerView
import app.util.NameInputCallback

internal class RenameLocationInput constructor(
	private val location: LocationEntity,
	private val fragment: LocationGroupFragment,
	private val recyclerView: RecyclerView,
	private val position: Int
) : NameInputCallback {

	override fun accept(name: String) {

		// Captured before the overwrite so that RenameLocationCallback can record the old name.
		val oldName = location.locationName
		location.locationName = name
		fragment.repository.saveLocationGroupAsync(fragment.locationGroup, RenameLocationCallback(location, recyclerView, position, oldName, fragment))

	}

}
