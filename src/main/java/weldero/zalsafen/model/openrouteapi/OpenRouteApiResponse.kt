/*
 * Root of a route response, holding the list of Route objects.
 */
package weldero.zalsafen.model.openrouteapi

import androidx.annotation.Keep

@Keep
data class OpenRouteApiResponse(val routes: List<Route>)
