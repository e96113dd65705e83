package weldero.zalsafen.map

/**
 * Carried through the permission request and handed back once access is granted.
 */
enum class LocationPurpose {
    SHOW_CURRENT_LOCATION, //move to my current location on the map
    ADD_LOCATION_TO_ROUTE, //add my current location to the route
    FOLLOW_ME
}
