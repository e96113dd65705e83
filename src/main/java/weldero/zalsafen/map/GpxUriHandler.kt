/*
 * Returns a callback that ends loading and imports the file at the given Uri.
 */
package weldero.zalsafen.map

import android.net.Uri

internal fun gpxUriHandler(activity: MapsActivity) = { uri: Uri ->
  activity.hideLoading()
  activity.importFile(uri)
}
