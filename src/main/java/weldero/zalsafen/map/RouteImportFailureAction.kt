/*
 * Returns a lambda that ends loading and shows the route import failed error.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R

internal fun routeImportFailureAction(activity: MapsActivity) = {
  activity.hideLoading()
  activity.showError(activity.getString(R.string.gmaps_route_import_failed))
}
