/*
 * Returns a function that reads the navigation bottom layout's height at call time; the height is
 * 0 before layout.
 */
package weldero.zalsafen.map

internal fun measuredToolbarHeightProvider(activity: MapsActivity) =
    fun() = activity.v.navigationInclude.navigationBottomLayout.height
