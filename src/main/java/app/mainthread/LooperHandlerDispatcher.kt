package app.mainthread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * Runs coroutines on a handler's looper. With invokeImmediately, a coroutine that is already on
 * that looper goes on at once instead of being posted.
 */
class LooperHandlerDispatcher(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : MainLooperDispatcher() {

    override val immediate: LooperHandlerDispatcher =
        if (invokeImmediately) this else LooperHandlerDispatcher(handler, name, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
