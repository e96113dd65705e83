/*
 * Read-only shape of a route: name, creation epoch, numeric ID, metric distance and elevation, and
 * polyline string.
 */
package weldero.zalsafen.bottomsheet

interface CommonRouteInterface {
    fun getRouteName() : String
    fun getCreatedAtEpoch() : Long
    fun getRouteId() : Long
    fun getDistanceInMeters() : Double
    fun getElevationGainInMeters() : Double
    fun getPolyline() : String
}
