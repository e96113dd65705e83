package weldero.zalsafen.map

/**
 * Selects which padding setMapPadding applies to the map.
 */
enum class MapPaddingPurpose {

    DEFAULT, //default padding to show route / points on map
    ROUTE_PICTURE, // when doing create route picture
    ELEVATION_TOUCH_START, // the elevation chart is touched: full-screen chart mode
    ELEVATION_TOUCH_FINISH
}
