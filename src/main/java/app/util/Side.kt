/*
 * Four sides declared in the order left, top, right, bottom.
 */
package app.util

enum class Side {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
