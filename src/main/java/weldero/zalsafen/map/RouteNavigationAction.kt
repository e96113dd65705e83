/*
 * Returns a lambda that asks the presenter for the current location with FOLLOW_ME.
 */
package weldero.zalsafen.map

internal fun routeNavigationAction(activity: MapsActivity) = {
  activity.presenter.currentLocationAction(LocationPurpose.FOLLOW_ME)
}
