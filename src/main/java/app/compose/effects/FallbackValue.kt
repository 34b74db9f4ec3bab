/*
 * Gives frame times without the main looper: each call suspends for 16 ms, then passes the current
 * System.nanoTime to the callback.
 */
package app.compose.effects

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.delay

/**
 * The frame clock where there is no main looper: a frame every 16 ms, timed by the system clock.
 */
object FallbackValue : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        delay(16L)
        return onFrame(System.nanoTime())
    }
}
