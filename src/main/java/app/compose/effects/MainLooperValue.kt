/*
 * Gives frame times from the main thread's Choreographer, one posted frame callback per call.
 */
package app.compose.effects

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The frame clock where the main looper runs: each frame comes from the main thread's
 * Choreographer.
 */
object MainLooperValue : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        // Choreographer.getInstance returns the instance of the calling thread's looper, so it is
        // fetched on the main dispatcher.
        val choreographer = withContext(Dispatchers.Main) { Choreographer.getInstance() }
        // The callback resumes with onFrame's result, or with its exception caught by runCatching,
        // so a failure in onFrame is rethrown to the caller.
        return suspendCancellableCoroutine { continuation ->
            val callback = Choreographer.FrameCallback { frameTimeNanos ->
                continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
            }
            choreographer.postFrameCallback(callback)
            // When the caller is cancelled, the pending callback is removed, so onFrame is never
            // run afterwards.
            continuation.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
        }
    }
}
