/*
 * Names the four sides of a view, one constant per edge.
 */
package weldero.zalsafen.utils.ext

enum class Margin {
    LEFT,TOP,RIGHT,BOTTOM
}
