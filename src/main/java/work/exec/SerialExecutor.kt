/*
 * Keeps submitted tasks in one FIFO deque and hands them one at a time to a wrapped executor.
 * execute wraps each command together with this instance and queues the wrapper. It calls
 * scheduleNext only when no task is active. scheduleNext takes the head of the queue, records it
 * as active and passes it to the wrapped executor. A task queued while another is active starts
 * only on a later scheduleNext call. execute changes tasks and active only while holding lock.
 */
package work.exec

import executor.TaskExecutor
import runner.PostedResult
import task.ExecutorTask
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * A serial [Executor].
 *
 * Wraps another Executor and allows only one to run at time.
 */
class SerialExecutor : Executor {
    // Set by the constructor: 0 for an ExecutorService, 1 for a plain Executor, 2 for a TaskExecutor
    val mode: Int
    val tasks = ArrayDeque<Runnable>()
    val executor: Executor
    /**
     * Null means nothing has been handed over, so the next execute starts its task at once.
     * scheduleNext sets it back to null when it finds the queue empty.
     */
    var active: Runnable? = null
    val lock = Any()

    constructor(executor: ExecutorService) {
        mode = 0
        this.executor = executor
    }

    constructor(executor: Executor) {
        mode = 1
        this.executor = executor
    }

    constructor(executor: TaskExecutor) {
        mode = 2
        this.executor = executor
    }

    fun scheduleNext() {
        when (mode) {
            0 -> {
                val runnable = tasks.poll()
                active = runnable
                if (runnable != null) {
                    (executor as ExecutorService).execute(runnable)
                }
            }

            // Called from execute while lock is already held. Java monitors are reentrant, so
            // taking the same lock again here does not block.
            1 -> synchronized(lock) {
                val runnable = tasks.poll()
                active = runnable
                if (runnable != null) {
                    executor.execute(runnable)
                }
            }

            else -> synchronized(lock) {
                val runnable = tasks.poll()
                active = runnable
                if (runnable != null) {
                    (executor as TaskExecutor).execute(runnable)
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        when (mode) {
            0 -> synchronized(lock) {
                tasks.add(PostedResult(3, this, command))
                if (active == null) {
                    scheduleNext()
                }
            }

            1 -> synchronized(lock) {
                tasks.offer(ExecutorTask(1, command, this))
                if (active == null) {
                    scheduleNext()
                }
            }

            else -> synchronized(lock) {
                tasks.add(ExecutorTask(2, this, command))
                if (active == null) {
                    scheduleNext()
                }
            }
        }
    }
}
