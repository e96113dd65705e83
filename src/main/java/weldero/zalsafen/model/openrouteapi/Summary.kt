/*
 * Carries the route distance as read from the summary object.
 */
package weldero.zalsafen.model.openrouteapi

import androidx.annotation.Keep

@Keep
data class Summary(val distance: Double)
