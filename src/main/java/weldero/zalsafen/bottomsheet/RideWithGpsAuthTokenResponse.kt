/*
 * Holds the RwgUser returned in an authentication token response.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep

@Keep
data class RideWithGpsAuthTokenResponse(
    val user: RwgUser
)
