package app.timeout

import okio.Timeout

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * This timeout uses a background thread to take action exactly when the timeout occurs.
 *
 * Subclasses should override [timedOut] to take action when a timeout
 * occurs. This method will be invoked by the shared watchdog thread, so it should not do any
 * time-consuming operations.
 */
open class AsyncTimeout : Timeout() {

    /**
     * True if this node is currently in the queue.
     */
    var inQueue: Boolean = false

    /**
     * The next node in the linked list.
     */
    var next: AsyncTimeout? = null

    /**
     * If scheduled, this is the time that the watchdog should time this out.
     */
    var timeoutAt: Long = 0

    /**
     * Queues this node for the watchdog thread if a timeout or a deadline is set.
     */
    fun enter() {
        val timeoutNanos = this.timeoutNanos()
        val hasDeadline = this.hasDeadline()
        // Nothing is queued, so a later exit returns false.
        if (timeoutNanos == 0L && !hasDeadline) return

        synchronized(AsyncTimeout::class.java) {
            if (inQueue) throw IllegalStateException("Unbalanced enter/exit")
            inQueue = true
            if (head == null) {
                // head is an empty sentinel node. A null head means no watchdog is running, so one
                // is started.
                head = AsyncTimeout()
                WatchdogThread().start()
            }
            val now = System.nanoTime()
            val startedAt =
                if (timeoutNanos != 0L && hasDeadline)
                    // With both set, the earlier one wins. For a 5 s timeout and a deadline 3 s
                    // away, timeoutAt is now + 3 s.
                    now + minOf(timeoutNanos, deadlineNanoTime() - now)
                else if (timeoutNanos != 0L)
                    now + timeoutNanos
                else if (hasDeadline)
                    deadlineNanoTime()
                else throw AssertionError()
            timeoutAt = startedAt

            val remainingNanos = startedAt - now
            var previous: AsyncTimeout = head!!
            while (true) {
                // The list is kept sorted by timeoutAt. Comparing offsets from now, not raw
                // nanoTime values, stays correct if nanoTime wraps. The strict < places equal
                // deadlines after the ones already queued.
                if (previous.next == null || remainingNanos < previous.next!!.timeoutAt - now) {
                    next = previous.next
                    previous.next = this
                    if (previous === head) {
                        // Wake up the watchdog when inserting at the front.
                        (AsyncTimeout::class.java as Object).notify()
                    }
                    break
                }
                previous = previous.next!!
            }
        }
    }

    /**
     * Returns true if the timeout occurred.
     */
    fun exit(): Boolean {
        synchronized(AsyncTimeout::class.java) {
            if (!inQueue) return false
            inQueue = false
            // Remove the node from the linked list.
            var previous = head
            while (true) {
                when {
                    // Reaching the end means the watchdog already unlinked this node, which
                    // happens only after it timed out.
                    previous == null -> return true
                    previous.next === this -> {
                        previous.next = next
                        next = null
                        return false
                    }
                    else -> previous = previous.next
                }
            }
        }
    }

    /**
     * Returns an [IOException] to represent a timeout. By default this method returns
     * [InterruptedIOException]. If [cause] is non-null the
     * IOException's cause will be set.
     */
    open fun newTimeoutException(cause: IOException?): IOException {
        val e = InterruptedIOException("timeout")
        if (cause != null) e.initCause(cause)
        return e
    }

    /**
     * Invoked by the watchdog thread when the time between calls to [enter] and [exit] has exceeded the timeout.
     */
    open fun timedOut() {}

    class WatchdogThread : Thread("Okio Watchdog") {
        init {
            // A daemon thread does not keep the JVM alive.
            isDaemon = true
        }

        override fun run() {
            while (true) {
                try {
                    var timedOut: AsyncTimeout? = null
                    synchronized(AsyncTimeout::class.java) {
                        timedOut = awaitTimedOut()
                        // Reached only after 60 s idle with an empty list. Clearing head lets the
                        // next enter start a fresh watchdog.
                        if (timedOut === head) {
                            // Prevent the watchdog from timing out on itself.
                            head = null
                            return
                        }
                    }
                    // Called outside the lock so a slow callback cannot block enter or exit.
                    timedOut?.timedOut()
                } catch (ignored: InterruptedException) {
                }
            }
        }
    }

    companion object {
        /**
         * The watchdog thread processes a linked list of pending timeouts, sorted in the order to be triggered.
         * This class synchronizes on AsyncTimeout when modifying the list and when checking for timeouts.
         */
        var head: AsyncTimeout? = null

        /**
         * Removes and returns the node at the head of the list, waiting for it to time out if necessary.
         * Returns the head itself if the watchdog stayed idle, and null if the situation changed.
         */
        @Throws(InterruptedException::class)
        fun awaitTimedOut(): AsyncTimeout? {
            // Get the next eligible node.
            val node = head!!.next

            // The queue is empty. Wait for something to be enqueued.
            val startNanos = System.nanoTime()
            if (node == null) {
                (AsyncTimeout::class.java as Object).wait(idleTimeoutMillis)
                // wait may return early on notify or spuriously, so both emptiness and elapsed
                // time are rechecked.
                return if (head!!.next == null && System.nanoTime() - startNanos >= idleTimeoutNanos) {
                    head // The idle timeout elapsed.
                } else null
            }

            // For example, 1,500,000 ns to go becomes wait(1, 500000).
            val waitNanos = node.timeoutAt - startNanos

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                // Waiting is made complicated by the fact that we work in nanoseconds, but the API wants (millis, nanos) in two arguments.
                val waitMillis = waitNanos / 1000000L
                (AsyncTimeout::class.java as Object).wait(waitMillis, (waitNanos - waitMillis * 1000000L).toInt())
                // The list may have changed while waiting, so the caller loops and looks again.
                return null
            }

            // The head of the queue has timed out. Remove it.
            head!!.next = node.next
            node.next = null
            return node
        }

        val idleTimeoutMillis = TimeUnit.SECONDS.toMillis(60)
        val idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis)
    }

}
