/*
 * Callback for a tapped Strava route, giving its numeric id and name.
 */
package weldero.zalsafen.bottomsheet

interface StravaRouteClickListener {
    fun routeClicked(routeId: Long, routeName: String)
}
