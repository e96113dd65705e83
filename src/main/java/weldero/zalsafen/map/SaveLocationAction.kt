package weldero.zalsafen.map

import com.google.android.gms.maps.model.Marker
import weldero.zalsafen.model.LocationGroup

/**
 * Saves at the marker's position with an empty area name; search markers also clear the search.
 */
internal fun saveLocationAction(
  activity: MapsActivity,
  marker: Marker,
  type: MapsActivity.MarkerType
) = { name: String, group: LocationGroup ->
  activity
    .presenter
    .saveLocationNameProvided(
      name,
      marker.position,
      "",
      group,
    )
  if (type == MapsActivity.MarkerType.SEARCH_MARKER) {
    activity.clearSearch()
  }
}
