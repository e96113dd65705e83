/*
 * Callback the repository invokes after a route save or duplicate transaction succeeds.
 */
package weldero.zalsafen.data

interface RouteSavedInterface {
    fun routeSaved()
}
