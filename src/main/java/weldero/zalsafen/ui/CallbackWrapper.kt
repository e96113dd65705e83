/*
 * Wraps a lambda so callers can invoke it directly or through run().
 */
package weldero.zalsafen.ui

class CallbackWrapper(private val callback: () -> Unit) : () -> Unit {

    override fun invoke() {
        run()
    }

    fun run() {
        callback()
    }

}
