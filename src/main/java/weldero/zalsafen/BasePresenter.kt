/*
 * Lifecycle contract: each presenter implements create, start, stop and destroy.
 */
package weldero.zalsafen

interface BasePresenter {
    fun create()
    fun start()
    fun stop()
    fun destroy()
}
