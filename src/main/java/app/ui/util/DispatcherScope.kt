/*
 * Every coroutine launched in this scope runs on the given dispatcher as a child of one
 * SupervisorJob.
 */
package app.ui.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A coroutine scope on one dispatcher whose jobs fail independently; cancel() ends them all.
 */
class DispatcherScope(dispatcher: CoroutineDispatcher) : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcher

    fun cancel() {
        // Cancels the SupervisorJob and, with it, every child. Coroutines launched afterwards
        // start already cancelled, so a cancelled scope cannot be used again.
        coroutineContext.cancel()
    }
}
