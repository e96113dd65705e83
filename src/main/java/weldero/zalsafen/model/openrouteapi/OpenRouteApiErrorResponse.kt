package weldero.zalsafen.model.openrouteapi

import androidx.annotation.Keep

// Define a data class to represent the root of the error response
@Keep
data class OpenRouteApiErrorResponse(
    val error: OpenRouteApiError
)
