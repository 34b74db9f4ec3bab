/*
 * Lets one suspend block run at a time, with newer callers cancelling older ones by priority. Each
 * call records its Job as the current mutation and cancels the previous holder's job, or throws
 * CancellationException if that holder's priority is higher. Only then does it wait on the Mutex,
 * so the cancelled block unwinds and releases the lock first. mutateWith works the same way as
 * mutate but calls the block with a receiver.
 */
package app.focus.mutation

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.compose.foundation.MutatePriority

class MutatorMutex {
	private val mutex = Mutex()

	private val currentMutation = AtomicReference<Mutation?>(null)

	private class Mutation(
		val priority: MutatePriority,
		val job: Job
	)

	private fun setCurrentMutation(mutation: Mutation) {
		while (true) {
			val oldMutation = currentMutation.get()
			// Equal priority passes this check, so a new call cancels an older one of the same
			// priority.
			if (oldMutation != null && mutation.priority < oldMutation.priority) {
				throw CancellationException("Current mutation had a higher priority")
			}
			if (currentMutation.compareAndSet(oldMutation, mutation)) {
				oldMutation?.job?.cancel()
				break
			}
		}
	}

	suspend fun <R> mutate(
		priority: MutatePriority,
		block: suspend () -> R
	): R =
		coroutineScope {
			val currentContinuation = Mutation(priority, coroutineContext[Job]!!)
			setCurrentMutation(currentContinuation)
			mutex.withLock {
				try {
					block()
				} finally {
					//Only null out if we haven't been overridden
					currentMutation.compareAndSet(currentContinuation, null)
				}
			}
		}

	suspend fun <T, R> mutateWith(
		receiver: T,
		priority: MutatePriority,
		block: suspend T.() -> R
	): R =
		coroutineScope {
			val currentContinuation = Mutation(priority, coroutineContext[Job]!!)
			setCurrentMutation(currentContinuation)
			mutex.withLock {
				try {
					block(receiver)
				} finally {
					//Only null out if we haven't been overridden
					currentMutation.compareAndSet(currentContinuation, null)
				}
			}
		}

}
