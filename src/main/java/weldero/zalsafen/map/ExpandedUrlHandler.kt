/*
 * Handles the expanded form of a route link. A directions URL goes to exportDirectionsRoute with
 * the typed text, the maps key and the package name; the resulting file is imported through
 * gpxUriHandler, and a failure goes to gpxImportFailureAction. Any other URL ends loading with an
 * incorrect-link error.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import app.share.exportDirectionsRoute

internal fun expandedUrlHandler(
  activity: MapsActivity,
  text: String
): (String, String) -> Unit = { expandedUrl: String, _: String ->
  if (expandedUrl.startsWith("https://www.google.com/maps/dir/")) {
    exportDirectionsRoute(
      lifecycleOwner = activity,
      originalUrlStr = text,
      urlStr = expandedUrl,
      apiKey = activity.getString(R.string.google_maps_key),
      packageName = activity.packageName,
      successCallback = gpxUriHandler(activity),
      failureCallback = gpxImportFailureAction(activity)
    )
  } else {
    activity.hideLoading()
    activity.showError(activity.getString(R.string.gmaps_route_import_incorrect_link))
  }
}
