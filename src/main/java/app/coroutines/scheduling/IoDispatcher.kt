/*
 * Sends each coroutine block to the shared scheduler with the blocking task context, and dispatch
 * and dispatchYield differ only in the final flag they pass. Parallelism limits are validated
 * first, and a limit at or above maxPoolSize returns this dispatcher unchanged.
 */
package app.coroutines.scheduling

import app.coroutines.DispatcherBase
import app.coroutines.internal.ParallelismChecks
import kotlin.coroutines.CoroutineContext

/** Unlimited dispatcher that hands blocking tasks to the shared scheduler. */
internal object IoDispatcher : DispatcherBase() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        SharedScheduler.instance.dispatchWithContext(block, SchedulerSettings.blockingContext, false)
    }

    override fun limitedParallelism(parallelism: Int): DispatcherBase {
        ParallelismChecks.checkParallelism(parallelism)
        return if (parallelism >= SchedulerSettings.maxPoolSize) this else super.limitedParallelism(parallelism)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        SharedScheduler.instance.dispatchWithContext(block, SchedulerSettings.blockingContext, true)
    }
}
