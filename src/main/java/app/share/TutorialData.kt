/*
 * Holds a tutorial's title, nested lists of GIF strings, and a shown flag and index that can be
 * changed.
 */
package app.share

data class TutorialData(
    val title: String,
    val gifList: ArrayList<ArrayList<String>>,
    var shown: Boolean = false,
    var index: Int = 0
)
