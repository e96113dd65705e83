/*
 * A zero-argument callback that does nothing, for calls that require one.
 */
package weldero.zalsafen.map

internal object NoOpCallback : Function0<Unit> {
    override operator fun invoke() {
        // Do nothing
    }
}
