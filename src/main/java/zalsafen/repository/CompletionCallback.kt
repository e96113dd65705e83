/*
 * Single-method callback that the async route saves invoke once their transaction commits.
 */
package zalsafen.repository

fun interface CompletionCallback {
    fun onComplete()
}
