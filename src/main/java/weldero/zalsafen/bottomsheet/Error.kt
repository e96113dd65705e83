/*
 * Data holder for an error's code, field and resource.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep

@Keep
data class Error(
    val code:String,
    val field:String,
    val resource:String
)
