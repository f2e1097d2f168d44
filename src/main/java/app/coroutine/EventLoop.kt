package app.coroutine

import queue.RingBuffer

abstract class EventLoop : SortConfig() {
    var useCount: Long = 0L
    var shutdownRequested = false

    open fun shutdown() {}
    var delayedQueue: RingBuffer? = null
    companion object {
        const val NONE = 0
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        /** To decrement the use count.
         * If the use count becomes zero or less as a result,
         * invokes [shutdown] if [shutdownRequested] is set. */
        if (useCount > 0) return
        if (shutdownRequested) shutdown()
    }
    fun scheduleTask(task: ScheduledTask<*>) {
        val queue = delayedQueue ?: RingBuffer(2, null).also { delayedQueue = it }
        val elements = queue.elements as Array<Any?>
        val tail = queue.tail
        elements[tail] = task
        // Masking wraps the tail only while the array size is a power of two; the first buffer
        // holds 2.
        queue.tail = (tail + 1) and (elements.size - 1)
        // The buffer is full once the tail catches up with the head.
        if (queue.tail == queue.head) queue.grow()
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountDelta(unconfined)
        if(!unconfined) shutdownRequested = true
    }

    /**
     * True only with at least one unconfined use, since each adds 1 shl 32.
     */
    fun isAtLeastOneMainUse() = useCount >= useCountDelta(unconfined = true)

    /**
     * Runs one queued task as a side effect: 0 after running one, Long.MAX_VALUE when the queue is
     * empty.
     */
    open fun nextEventTime(): Long = if (processNextTask()) 0 else Long.MAX_VALUE

    fun processNextTask(): Boolean {
        val queue = delayedQueue ?: return false
        val head = queue.head
        var task: ScheduledTask<*>? = null
        // head == tail means the queue is empty.
        if (head != queue.tail) {
            val elements = queue.elements as Array<Any?>
            val element = elements[head]
            // Clears the slot so the buffer does not keep the task reachable.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            task = element as ScheduledTask<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    // Unconfined uses are counted in the upper 32 bits.
    fun useCountDelta(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L
}
