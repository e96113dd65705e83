package weldero.zalsafen.map

import app.zalsafen.list.MapAction

/**
 * Route navigation goes through the presenter's current-location flow.
 */
internal fun routeNavigationAction(activity: MapsActivity) = {
  activity.presenter.currentLocationAction(MapAction.ROUTE_NAVIGATION)
}
