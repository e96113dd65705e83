/*
 * Holds a user's auth token, email and numeric id, kept from shrinking.
 */
package weldero.zalsafen.bottomsheet

import androidx.annotation.Keep

@Keep
data class RwgUser(
    val auth_token: String,
    val email: String,
    val id: Int
)
