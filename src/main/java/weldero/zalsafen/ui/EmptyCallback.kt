/*
 * A shared no-argument function that does nothing when invoked.
 */
package weldero.zalsafen.ui

internal object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
