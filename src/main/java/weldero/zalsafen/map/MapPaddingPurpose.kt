package weldero.zalsafen.map

/**
 * Selects which padding setMapPadding applies to the map.
 */
enum class MapPaddingPurpose {

    DEFAULT, //default padding to show route / points on map
    ROUTE_PICTURE // when doing create route picture
}
