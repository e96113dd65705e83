/*
 * Six polyline kinds, route, elevation and gradient in pairs, each with a fixed float code.
 */
package app.zalsafen.list

enum class PolylineType(val code: Float) {
    ROUTE_POLYLINE_1(999F),
    ROUTE_POLYLINE_2(1000F),
    ELEVATION_POLYLINE_1(1010F),
    ELEVATION_POLYLINE_2(1011F),
    GRADIENT_POLYLINE_1(1004F),
    GRADIENT_POLYLINE_2(1005F)
}
