package weldero.zalsafen.map

import a7.j_2
import weldero.zalsafen.model.LocationGroup

/**
 * Saves with marker.a() and an empty description; search markers also clear the search.
 */
internal fun saveLocationAction(
  activity: MapsActivity,
  marker: j_2,
  type: MapsActivity.MapMarkerType
) = { name: String, group: LocationGroup ->
  activity
    .presenter
    .saveLocation(
      name,
      marker.a(),
      desc = "",
      group,
    )
  if (type == MapsActivity.MapMarkerType.SEARCH_MARKER) {
    activity.clearSearch()
  }
}
