package app.coroutines.internal

import app.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.UndeliveredElementException

// Returns a cancellation handler that passes the element to this undelivered-element handler.
internal fun <E> ((E) -> Unit).onCancellationHandler(element: E, context: CoroutineContext): (Throwable) -> Unit = {
    callUndeliveredHandler(element, context)
}
// Invokes this handler and reports a failure of it to the exception handling of the given context.
internal fun <E> ((E) -> Unit).callUndeliveredHandler(element: E, context: CoroutineContext) {
    // A null result means the handler ran without failing, so there is nothing to report.
    callUndeliveredElement(element, null)?.let {
        handleCoroutineException(context, it)
    }
}
// Invokes this handler; a failure is wrapped into a new UndeliveredElementException or added as suppressed to the given one.
internal fun <E> ((E) -> Unit).callUndeliveredElement(element: E, undeliveredException: UndeliveredElementException? = null): UndeliveredElementException? {
    return try {
        invoke(element)
        // No failure: the given exception, possibly null, is passed through unchanged.
        undeliveredException
    } catch (ex: Throwable) {
        // If this throwable is already the cause of the given exception, it gets a fresh wrapper
        // instead of being attached a second time as suppressed.
        if (undeliveredException == null || undeliveredException.cause === ex)
            UndeliveredElementException("Exception in undelivered element handler for $element", ex)
        else {
            undeliveredException.addSuppressed(ex)
            undeliveredException
        }
    }
}
