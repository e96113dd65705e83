package weldero.zalsafen.map

import preferences.AppPreferences

/**
 * Turns elevation drag mode on, then reloads the activity.
 */
internal fun consentAcceptAction(activity: MapsActivity) = {
  AppPreferences.setElevationDragMode(true)
  activity.reload()
}
