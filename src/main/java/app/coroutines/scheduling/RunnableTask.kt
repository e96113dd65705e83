/*
 * Wraps a Runnable as a scheduler task that carries its submission time and task context. run
 * calls taskContext.afterTask in a finally, so it runs even when the block throws.
 */
package app.coroutines.scheduling

import app.coroutines.DebugStrings
import kotlin.jvm.JvmField

class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : SchedulerTask(
    submissionTime,
    taskContext
) {
    public override fun run() {
        try {
            block.run()
        } finally {
            taskContext.afterTask()
        }
    }

    override fun toString(): String {
        return "Task[" + DebugStrings.classSimpleName(block) + '@' + DebugStrings.hexAddress(block) + ", " + submissionTime + ", " + taskContext + ']'
    }
}
