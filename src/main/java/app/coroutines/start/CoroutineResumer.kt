package app.coroutines.start

import app.coroutines.internal.resumeCancellableWith
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

// Dispatches this continuation with Unit; a failure while doing so is reported to [parentContext] and rethrown.
fun Continuation<Unit>.startCoroutineCatching(parentContext: Continuation<*>) {
	try {
		intercepted().resumeCancellableWith(Result.success(Unit))
	} catch (e: Throwable) {
		parentContext.resumeWithException(e)
	}
}

/**
 * Completes this continuation with the failure and then rethrows, so the caller sees the exception
 * too. This never returns normally.
 */
private fun Continuation<*>.resumeWithException(e: Throwable) {
	resumeWith(Result.failure(e))
	throw e
}

/**
 * Creates a coroutine from this block with the given [receiver] and [completion] and dispatches its start
 * through the intercepted continuation, passing [onCancellation] along.
 *
 * A failure while starting is reported to [completion] and rethrown.
 */
fun <R, T> (suspend R.() -> T).startCoroutineWithHandler(receiver: R, completion: Continuation<T>, onCancellation:((cause: Throwable) -> Unit)? = null) {
	try {
		// If given, onCancellation is handed to the dispatch of this first resume only.
		createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
	} catch (ex: Throwable) {
		// A failure here reaches completion first and then propagates to the caller.
		completion.resumeWithException(ex)
	}
}
