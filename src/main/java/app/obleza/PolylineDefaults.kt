package app.obleza

/**
 * The line a route row shows when its service sends none: an encoded polyline (no elevations) of
 * two points in central London.
 */
object PolylineDefaults {
    fun defaultPolyline() = "g`kyHv}Wzh@_S"
}
