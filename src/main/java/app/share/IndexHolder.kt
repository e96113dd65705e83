/*
 * Declares how an integer index is set, read and cleared.
 */
package app.share

interface IndexHolder {
    fun setIndex(index: Int)
    fun getIndex(): Int
    fun clear()
}
