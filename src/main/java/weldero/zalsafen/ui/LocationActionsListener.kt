/*
 * Handles the delete, show-on-map and rename buttons on one saved-location row for a
 * LocationGroupFragment. Each handler logs an analytics event and then looks up the LocationEntity
 * in the fragment's current group by the adapter position passed in. Show-on-map returns the
 * location to the caller. Rename and delete work through dialogs whose results are saved by
 * whole-group saves that report back through callbacks.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.utils.Analytics
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.SpannedString
import androidx.recyclerview.widget.RecyclerView
import app.preferences.AnalyticsLogger.logEvent
import app.util.boldText
import app.util.showSingleInputDialog
import app.util.showMaterialDialogWithSpan

internal class LocationActionsListener constructor(
	private val fragment: SavedPlacesActivity.LocationGroupFragment,
	private val recyclerView: RecyclerView
) : SavedPlacesActivity.LocationGroupFragment.SavedLocationActionListener {

	override fun onShowOnMap(position: Int) {

		logEvent(Analytics.SAVED_LOCATIONS_ITEM_SHOW_ON_MAP)

		// Position comes from bindingAdapterPosition at click time, and the !! throws if the list
		// holds null at that index.
		val location = fragment.locationGroup.locationsList[position]!!

		// The caller reads "location" as a flag, "latlng" as the position and "place_name" as the
		// name, which is empty when the name is null.
		val i = Intent()
		i.putExtra("location", true)
		i.putExtra("latlng", location.location)
		i.putExtra("place_name", location.locationName ?: "")
		fragment.requireActivity().setResult(Activity.RESULT_OK, i)
		// Finishing here skips the back callback, so "list_changed" is not part of this result.
		fragment.requireActivity().finish()
	}

	override fun onRename(position: Int) {

		logEvent(Analytics.SAVED_LOCATIONS_ITEM_RENAME)

		val location = fragment.locationGroup.locationsList[position]!!

		// The dialog starts with the current name, and RenameLocationInput saves whatever the user
		// confirms.
		fragment.requireContext().showSingleInputDialog(
			title = fragment.getString(R.string.generic_word_rename_location),
			positiveButtonText = fragment.getString(R.string.generic_word_rename),
			textHint = fragment.getString(R.string.generic_word_location_name),
			singleTextInputDialogInterface = RenameLocationInput(location, fragment, recyclerView, position),
			initialText = location.locationName!!
		)
	}

	override fun onDelete(position: Int) {

		logEvent(Analytics.SAVED_LOCATIONS_ITEM_DELETE)

		val location = fragment.locationGroup.locationsList[position]!!

		val activity = fragment.requireActivity()
		val title = SpannedString.valueOf(recyclerView.context.getString(R.string.delete_saved_location_dialog_title))
		val body = fragment.getString(R.string.delete_route_dialog_message).boldText(location.locationName!!)

		// The location is removed from the in-memory list before the save, so the adapter's count
		// already reflects the removal when DeleteLocationCallback calls notifyItemRemoved at the
		// same position.
		val onPositiveButtonClick = DialogInterface.OnClickListener { dialog, which ->
			fragment.locationGroup.locationsList.removeAt(position)

			fragment.repository.saveLocationGroupAsync(fragment.locationGroup, DeleteLocationCallback(recyclerView, position, fragment, location))
		}
		val positiveButtonTitle = fragment.getString(R.string.generic_word_delete)

		val onNegativeButtonClick = DialogInterface.OnClickListener { dialog, _ ->
			dialog.dismiss()
		}
		val negativeButtonTitle = fragment.getString(R.string.generic_word_cancel)

		// The final true is passed through to the dialog helper alongside the button handlers.
		activity.showMaterialDialogWithSpan(title, body, onPositiveButtonClick, positiveButtonTitle, onNegativeButtonClick, negativeButtonTitle, true)

	}

}
