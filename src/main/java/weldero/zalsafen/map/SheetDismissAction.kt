/*
 * Returns a lambda that tells the presenter the options were dismissed.
 */
package weldero.zalsafen.map

internal fun sheetDismissAction(activity: MapsActivity) = { activity.presenter.onOptionsDismissed() }
