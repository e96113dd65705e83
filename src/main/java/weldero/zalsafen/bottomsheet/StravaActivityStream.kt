/*
 * Pairs an activity's altitude stream with its latitude/longitude stream.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep

@Keep
data class StravaActivityStream(
    val altitude: AltitudeStreamData,
    val latlng: LatLngStreamData
)
