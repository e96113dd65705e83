@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.start

import app.coroutines.COMPLETING_WAITING_CHILDREN
import app.coroutines.CompletedExceptionally
import app.coroutines.internal.ScopedCoroutine
import app.coroutines.internal.restoreThreadContext
import app.coroutines.internal.updateThreadContext
import app.coroutines.unboxState
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

// Runs the block on the current thread, with the completion's thread context applied, until it first suspends.
fun <R, T> (suspend R.() -> T).startCoroutineDirect(receiver: R, completion: Continuation<T>) {
	// The probe may wrap completion, so every result below goes through the wrapper.
	val completionWrapper = probeCoroutineCreated(completion)
	val undispatchedResult = try {
		val context = completion.context
		// The thread context applies only until the first suspension. It is restored even when the
		// block throws.
		val oldValue = updateThreadContext(context, null)
		try {
			startCoroutineUninterceptedOrReturn(receiver, completionWrapper)
		} finally {
			restoreThreadContext(context, oldValue)
		}
	} catch (e: Throwable) {
		// A throw from the block or from the context update completes the coroutine with that
		// failure instead of propagating.
		completionWrapper.resumeWith(Result.failure(e))
		return
	}
	// COROUTINE_SUSPENDED means the block resumes the wrapper itself later. Any other value is
	// already the final result.
	if (undispatchedResult !== COROUTINE_SUSPENDED){
		@Suppress("UNCHECKED_CAST")
		completionWrapper.resumeWith(Result.success(undispatchedResult as T))
	}
}

// Runs the block directly and completes the scoped coroutine with its result unless the block suspends.
internal fun <T, R> invokeSuspendBlock(continuation: ScopedCoroutine<in T>, receiver: R, block: suspend R.() -> T) : Any? {

	// A throw becomes CompletedExceptionally, so it takes the same completion path as a normal
	// result.
	val result = try { block.startCoroutineUninterceptedOrReturn(receiver, continuation) } catch (ex: Throwable) { CompletedExceptionally(ex) }
	if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
	val state = continuation.makeCompletingOnce(result)
	// Children are still running, so the coroutine completes later.
	if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
	// A failed completion is rethrown to the caller rather than returned.
	if (state is CompletedExceptionally) throw state.cause
	return unboxState(state)
}
