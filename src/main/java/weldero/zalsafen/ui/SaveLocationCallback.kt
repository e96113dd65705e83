/*
 * Runs after a location is saved into a group. It adds the entity to savedLocations and turns its
 * search list row into a SAVED_LOCATION with the group's marker colour and the given coordinates.
 * It then refreshes that row, confirms with the group name, logs the event and rebuilds the saved
 * list.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.model.LocationGroup
import weldero.zalsafen.utils.Analytics
import app.preferences.AnalyticsLogger
import com.google.android.gms.maps.model.LatLng
import zalsafen.repository.ResultCallback

internal class SaveLocationCallback(
    private val activity: SearchActivity,
    private val entity: LocationEntity,
    private val latLng: LatLng,
    private val group: LocationGroup
) : ResultCallback {

    override fun onSuccess() {
        activity.savedLocations.add(entity)
        // If entity is not in searchResults, indexOf gives -1.
        val indexOf: Int = activity.searchResults.indexOf(entity)
        entity.type = LocationEntity.Type.SAVED_LOCATION
        entity.latitude = latLng.latitude
        entity.longitude = latLng.longitude
        entity.markerColor = group.markerColor
        activity.searchListRecyclerAdapter.notifyItemChanged(indexOf)
        activity.viewBinding.customSnack.show(
            String.format(activity.getString(R.string.save_location_dialog_success), group.groupName)
        )
        AnalyticsLogger.logEvent(Analytics.SEARCH_LOCATION_SAVED)
        activity.setupSavedLocationsList()
    }
}
