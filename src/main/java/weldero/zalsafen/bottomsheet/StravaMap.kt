/*
 * Holds the encoded summary polyline, which may be null or blank.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep

@Keep
data class StravaMap(
    val summary_polyline: String?
)
