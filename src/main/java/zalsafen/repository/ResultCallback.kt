package zalsafen.repository

/**
 * Invoked after a location-group write commits; never invoked if it fails.
 */
fun interface ResultCallback {
    fun onSuccess()
}
