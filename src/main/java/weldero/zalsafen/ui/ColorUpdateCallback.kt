/*
 * After a group save succeeds, redraws every row of the fragment's location list and marks the
 * screen's data as changed.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.ui.SavedPlacesActivity.LocationGroupFragment
import android.annotation.SuppressLint
import zalsafen.repository.ResultCallback

internal class ColorUpdateCallback(private val fragment: LocationGroupFragment) : ResultCallback {

	@SuppressLint("NotifyDataSetChanged")
	override fun onSuccess() {
		// Rows tint their marker icon from the group's colour, so all of them are rebound.
		fragment.binding.savedLocationsRecyclerView.adapter?.notifyDataSetChanged()
		fragment.listener.onListChanged()
	}

}
