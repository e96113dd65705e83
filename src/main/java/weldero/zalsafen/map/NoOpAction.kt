/*
 * A private parameterless action whose invoke does nothing at all.
 */
package weldero.zalsafen.map

private object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
