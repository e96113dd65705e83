/*
 * Returns the fetched Place's coordinates with the entity's stored name to the activity; both
 * latLng and locationName must be non-null or it throws.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationEntity
import com.google.android.libraries.places.api.model.Place

internal class PlaceSelectHandler(
    private val activity: SearchActivity,
    private val entity: LocationEntity
) : (Place) -> Unit {

    override fun invoke(p1: Place) {
        onPlaceSelected(p1)
    }

    private fun onPlaceSelected(it: Place) {
        activity.returnPickedLocation(it.latLng!!, entity.locationName!!)
    }
}
