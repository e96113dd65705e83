/*
 * Lists three map actions: showing the current location, adding a location to a route, and route
 * navigation.
 */
package app.zalsafen.list

enum class MapAction {
    SHOW_CURRENT_LOCATION,
    ADD_LOCATION_TO_ROUTE,
    ROUTE_NAVIGATION
}
