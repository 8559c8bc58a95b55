/*
 * Counts users of an event loop in one Long and runs queued tasks one at a time; a confined user
 * adds 1 and an unconfined user adds 2^32, and shutdown is called once the count falls to zero or
 * below after any confined user has registered.
 */
package app.eventloop

import kotlin.collections.ArrayDeque as ArrayQueue

internal abstract class EventLoop : EventLoopBase() {
    private var useCount: Long = 0
    private var shutdownRequested: Boolean = false
    /**
     * Created lazily by the first enqueue; processNextTask treats null as empty.
     */
    private var taskQueue: ArrayQueue<Task<*>>? = null

    /**
     * Example: one unconfined plus two confined users give 4294967298, at least 4294967296, so
     * true; two confined users alone give 2, so false.
     */
    val isUnconfinedLoopActive: Boolean
        get() = useCount >= useCountDelta(true)

    open fun shutdown() {}

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        if (useCount > 0L) {
            return
        }
        if (shutdownRequested) {
            shutdown()
        }
    }

    fun enqueue(task: Task<*>) {
        var queue = taskQueue
        if (queue == null) {
            queue = ArrayQueue()
            taskQueue = queue
        }
        queue.addLast(task)
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountDelta(unconfined)
        if (!unconfined) {
            shutdownRequested = true
        }
    }

    fun processNextTask(): Boolean {
        return taskQueue?.removeFirstOrNull()?.also { it.run() } != null
    }

    // Unconfined users are counted in the upper 32 bits of useCount.
    fun useCountDelta(unconfined: Boolean): Long {
        return if (unconfined) 4294967296L else 1L
    }

    open fun nextTime(): Long {
        if (processNextTask()) {
            return 0
        } else {
            return Long.MAX_VALUE
        }
    }

    companion object {
        const val ZERO: Int = 0

    }
}
