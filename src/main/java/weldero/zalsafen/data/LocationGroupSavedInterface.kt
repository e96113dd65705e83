/*
 * Callback the repository invokes after a location group transaction succeeds.
 */
package weldero.zalsafen.data

interface LocationGroupSavedInterface {
    fun locationGroupSaved()
}
