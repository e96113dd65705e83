package weldero.zalsafen.model.openrouteapi

import androidx.annotation.Keep

// Define a data class to represent the errors within the API response
@Keep
data class OpenRouteApiError(
    val code: Int,
    val message: String
)
