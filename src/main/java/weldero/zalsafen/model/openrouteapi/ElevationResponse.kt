/*
 * Wraps a single geometry string that may be null when absent.
 */
package weldero.zalsafen.model.openrouteapi

import androidx.annotation.Keep

@Keep
data class ElevationResponse(
    val geometry: String?
)
