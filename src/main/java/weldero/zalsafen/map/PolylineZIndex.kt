package weldero.zalsafen.map

//z-index values of the polylines drawn on the map
internal enum class PolylineZIndex(val z: Float) {
    ROUTE_POLYLINE_1(999f),
    ROUTE_POLYLINE_2(1000f),
    /**
     * Higher z draws on top, so elevation lines cover gradient lines, which cover route lines.
     */
    ELEVATION_POLYLINE_1(1010f),
    ELEVATION_POLYLINE_2(1011f),
    GRADIENT_POLYLINE_1(1004f),
    GRADIENT_POLYLINE_2(1005f),
}
