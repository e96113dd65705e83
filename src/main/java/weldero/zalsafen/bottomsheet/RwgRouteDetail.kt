/*
 * Holds a route's detail as a list of track points, kept under @Keep.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep

@Keep
data class RwgRouteDetail(val track_points: List<TrackPoint>)
