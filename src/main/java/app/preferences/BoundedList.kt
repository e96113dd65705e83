/*
 * ArrayList that keeps only the newest maxSize elements: an add past the limit removes the oldest
 * ones from the front.
 */
package app.preferences

import java.util.ArrayList

class BoundedList<K>(private val maxSize: Int) : ArrayList<K>() {
    override fun add(element: K): Boolean {
        val result = super.add(element)
        if (size > maxSize) {
            removeRange(0, size - maxSize)
        }
        return result
    }
}
