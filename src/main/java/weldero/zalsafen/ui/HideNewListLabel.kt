/*
 * End callback of the width animation in showNewListHint, which hides the "new list" label.
 */
package weldero.zalsafen.ui

import app.util.setGone

internal class HideNewListLabel(private val activity: SavedPlacesActivity) : () -> Unit {

	override fun invoke() {
		activity.binding.newListTextView.setGone()
	}
}
