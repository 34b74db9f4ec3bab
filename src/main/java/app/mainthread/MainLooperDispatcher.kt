/*
 * Abstract base for main-thread coroutine dispatchers that also support delays; its timeout
 * handler just forwards to the Delay interface's default implementation.
 */
package app.mainthread

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
sealed class MainLooperDispatcher : MainCoroutineDispatcher(), Delay {

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super.invokeOnTimeout(timeMillis, block, context)
    }
}
