/*
 * Holds one typed, named group of changelog lines, parsed by Gson.
 */
package weldero.zalsafen.ui

import androidx.annotation.Keep

@Keep
data class Change(
    val items: List<String>,
    val type: Int,
    val name: String
)
