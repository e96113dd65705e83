/*
 * Receives the colour chosen in the colour picker dialog that LocationGroupFragment opens, stores
 * it as the fragment's group marker colour, and saves the group, with ColorUpdateCallback
 * refreshing the list once the save succeeds.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.ui.SavedPlacesActivity.LocationGroupFragment
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

internal class ColorPickerListener(private val fragment: LocationGroupFragment) : ColorPickerDialogListener {

	override fun onDialogDismissed(dialogId: Int) {
	}

	override fun onColorSelected(dialogId: Int, color: Int) {
		val repository = fragment.repository
		val locationGroup = fragment.locationGroup

		// Drops the first byte of the eight hex digits: 0xFF3366CC gives "ff3366cc", then
		// "#3366cc".
		locationGroup.markerColor = "#${Integer.toHexString(color).substring(2)}"
		locationGroup.updatedTime = System.currentTimeMillis()
		repository.saveLocationGroupAsync(locationGroup, ColorUpdateCallback(fragment))

	}
}
