/*
 * Holds an error response's message and its list of errors.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep

@Keep
data class StravaApiErrorResponse(

    val errors: List<Error>,

    val message: String
)
