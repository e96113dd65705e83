/*
 * Holds one changelog release for Gson parsing, with highlight set for display.
 */
package weldero.zalsafen.ui

import androidx.annotation.Keep

@Keep
data class ChangeLog(
    val changes: List<Change>,
    val date: String,
    val name: String,
    val version: String,
    var highlight: Boolean = false,
)
