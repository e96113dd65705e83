/*
 * Passed as updateUi to toggleShowOnMap so the fragment's show-on-map button is restyled after the
 * save.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.ui.SavedPlacesActivity.LocationGroupFragment

internal class RefreshGroupUi(private val fragment: LocationGroupFragment) : () -> Unit {

	override fun invoke() {
		fragment.updateShowOnMapUi()
	}
}
