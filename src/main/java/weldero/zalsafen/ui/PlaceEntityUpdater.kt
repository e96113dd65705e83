/*
 * Copies a fetched Place's coordinates into the given entity and asks the activity to offer saving
 * it. The Place must carry latLng; a null value throws.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationEntity
import com.google.android.libraries.places.api.model.Place

internal class PlaceEntityUpdater(
    private val activity: SearchActivity,
    private val entity: LocationEntity
) : (Place) -> Unit {

    override fun invoke(it: Place) {
        updateEntityFromPlace(it)
    }

    private fun updateEntityFromPlace(it: Place) {
        val latLng = it.latLng!!
        entity.latitude = it.latLng!!.latitude
        entity.longitude = it.latLng!!.longitude
        activity.promptSaveLocation(latLng, entity)
    }
}
