/*
 * Returns a lambda that turns elevation drag mode on in preferences and then reloads the activity.
 */
package weldero.zalsafen.map

import weldero.zalsafen.utils.PreferenceUtils

internal fun consentAcceptAction(activity: MapsActivity) = {
  PreferenceUtils.isElevationLayoutInDragMode = true
  activity.reload()
}
