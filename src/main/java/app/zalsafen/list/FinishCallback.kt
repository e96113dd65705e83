/*
 * Callback interface with a single no-argument onFinish notification.
 */
package app.zalsafen.list

internal interface FinishCallback {
    fun onFinish()
}
