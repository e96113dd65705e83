/*
 * Callback contract through which the bottom-sheet pages pass user actions to one host. The
 * actions cover route editing, sharing, export and import, map and weather display changes,
 * navigation and premium prompts.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.map.MapsActivity

interface BottomSheetActionsListener {
    fun openRouteInOsmAnd()
    fun openRouteInGoogleMaps()
    fun customiseGoogleMapsClicked()
    fun startNavigation()
    fun closeRouteLoop()
    fun outAndBackRoute()
    fun shareRouteGpx()
    fun reverseRoute()
    fun exportAllRoutesClicked()
    fun exportRouteGpx()
    /**
     * Route IDs are Strings here, while CommonRouteInterface gives a route's ID as a Long, so
     * callers convert between them.
     */
    fun loadRoute(routeID: String, routeName: String)
    fun routeDeleted(routeID: String)
    fun routeLockChanged(routeID: String, isLocked: Boolean)
    fun markerModeChanged()
    fun mapTypeChanged()
    fun showTrafficChanged()
    fun routeProfileChanged()
    fun followMe()
    fun routeRenamed(routeID: String)
    fun undoRoute()
    fun showGradientOnPolylineChanged()
    fun sendRouteToGarmin()
    fun sendRouteToWahoo()
    fun shareRoutePicture()
    fun showWeatherClicked()
    fun weatherModeChanged()
    fun importRideWithGpsRoute()
    fun importStravaRoute()
    fun importGpx()
    /**
     * Takes a MapsActivity.PremiumFeature, which ties this contract to the map activity's types.
     */
    fun showPremiumDialog(feature: MapsActivity.PremiumFeature)
    fun refreshMapOptionsButtons()
}
