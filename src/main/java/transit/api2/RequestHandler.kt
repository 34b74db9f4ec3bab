/*
 * Routes each transit request to one provider slot. It answers from a response cache kept per
 * request class when it can, and otherwise builds the result on the IO dispatcher and delivers it
 * on the main dispatcher. enqueue records a pending entry, picks a slot, checks the cache and then
 * calls processRequestWithApi, which hands the result to deliverResponse. cancel flags the request
 * and, if it is still pending, calls process on every slot's provider and fails the callback with
 * code 1003. cacheLock guards responseCache and lastCleanupTime, and requestLock guards
 * pendingRequests and serializes callback delivery against cancellation.
 */
package transit.api2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import requests.TransitRequest
import responses.ErrorResponse2
import responses.TransitResponse2
import java.util.IdentityHashMap

class RequestHandler(private val providers: List<ProviderSlot>) {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others, and a launch with no
     * dispatcher runs on Main.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val cacheLock = Any()
    /**
     * Each list is in insertion order, oldest first, so its tail holds the newest entries.
     */
    private val responseCache = HashMap<Class<*>, MutableList<CachedResponse>>()
    /**
     * Zero makes the first pruneCache call run at once.
     */
    private var lastCleanupTime: Long = 0

    private val requestLock = Any()
    /**
     * Lookups go by object identity, so two equal requests stay separate entries and cancel finds
     * only the exact instance that was enqueued.
     */
    private val pendingRequests = IdentityHashMap<TransitRequest, PendingRequest>()

    fun enqueue(request: TransitRequest, callback: ResultCallback<out TransitRequest, out TransitResponse2>,
                options: RequestOptions?): Boolean {
        synchronized(requestLock) {
            // The request is registered before any provider work so that cancel can reach it at
            // every later step; enqueueing the same instance again replaces its callback.
            pendingRequests.put(request, PendingRequest(callback))
        }

        var handler: ProviderSlot? = null
        var cachedResultHandler: ProviderSlot? = null

        // When options name a providerId other than -1, only that slot is tried, even if it is
        // disabled; otherwise disabled slots are skipped. Later matches overwrite earlier ones, so
        // the last capable slot in list order wins.
        for (slot in providers) {
            if (options != null && options.providerId != -1) {
                if (slot.providerId != options.providerId)
                    continue
            } else if (!slot.enabled) {
                continue
            }

            if (slot.provider.canHandle(request)) {
                if (slot.provider.shouldRetry(request))
                    cachedResultHandler = slot
                handler = slot
            }
        }

        // Example: slot A reports canHandle and shouldRetry and slot B reports only canHandle, so
        // handler is B and retryHandler is A; if B also reported shouldRetry, retryHandler would
        // be null.
        val retryHandler = cachedResultHandler.takeIf { it !== handler }

        val target = handler
        if (target == null) {
            // no provider is able to handle the request
            val error = ErrorResponse2(1001)
            // Delivered at once on the caller's thread with removePending true, so the pending
            // entry is dropped.
            deliverResponse(request, error, callback, true)
            return true
        }

        var delivered = false
        if (options == null || !options.skipCache) {
            synchronized(cacheLock) {
                pruneCache()

                // newest cached entries are checked first
                responseCache[request::class.java]?.apply {
                    for (i in indices.reversed()) {
                        val cached = this[i]
                        if (request.matches(cached.request)) {
                            // removePending is false, so the request stays pending and the
                            // provider fetch below still runs.
                            deliverResponse(request, cached.response, callback, false)
                            delivered = true
                            break
                        }
                    }
                }
            }

            if (!delivered && retryHandler != null) {
                // Runs synchronously on the caller's thread, adds nothing to the cache and keeps
                // the pending entry.
                processRequestWithApi(request, retryHandler, callback, removePending = false, skipMainThread = true, cache = false)
                delivered = true
            }
        }

        // A target that reports shouldRetry is built synchronously on the caller's thread, is not
        // cached and always returns true.
        if (target.provider.shouldRetry(request)) {
            processRequestWithApi(request, target, callback, removePending = true, skipMainThread = true, cache = false)
            return true
        }

        if (!request.cancelled) {
            scope.launch(Dispatchers.IO) {
                // Checked again because cancel may run between the launch and the start of the
                // coroutine.
                if (!request.cancelled)
                    processRequestWithApi(request, target, callback, removePending = true, skipMainThread = false, cache = true)
            }
        }
        // True only if the cache or the retry slot has already answered; the background result
        // arrives later.
        return delivered
    }

    private fun processRequestWithApi(request: TransitRequest, handler: ProviderSlot, callback: ResultCallback<out TransitRequest, out TransitResponse2>,
                                      removePending: Boolean, skipMainThread: Boolean, cache: Boolean) {
        // Built outside cacheLock so that a slow provider does not block cache readers.
        val response = handler.provider.buildResult(request)

        synchronized(cacheLock) {
            // Only the background path passes cache = true, and responses with errors are never
            // stored.
            if (cache && !response.hasError()) {
                pruneCache()
                responseCache.getOrPut(request::class.java, ::mutableListOf).add(CachedResponse(request, response, System.currentTimeMillis()))
            }
        }

        if (!request.cancelled) {
            if (skipMainThread) {
                deliverResponse(request, response, callback, removePending)
            } else {
                scope.launch { deliverResponse(request, response, callback, removePending) }
            }
        }
    }

    private fun deliverResponse(request: TransitRequest, response: TransitResponse2,
                                callback: ResultCallback<out TransitRequest, out TransitResponse2>, removePending: Boolean) {
        synchronized(requestLock) {
            // Both this check and cancel's flag run under requestLock, so once cancel has returned
            // no callback follows.
            if (!request.cancelled) {
                @Suppress("UNCHECKED_CAST")
                val listener = callback as ResultCallback<TransitRequest, TransitResponse2>
                if (!response.hasError()) {
                    listener.onSuccess(request, response)
                } else {
                    listener.onFailed(request, response.errorCode)
                }

                // On the final delivery, onStarted is called after the result callback.
                if (removePending) {
                    pendingRequests.remove(request)
                    listener.onStarted(request)
                }
            }
        }
    }

    fun cancel(request: TransitRequest) {
        // The flag is read without the lock, so a repeated cancel returns early.
        if (request.cancelled) return

        synchronized(requestLock) {
            request.cancelled = true

            // Only a request that is still pending gets the providers' process calls and the
            // failure callback; one that has already been delivered is only flagged.
            val pendingRequest = pendingRequests[request]
            if (pendingRequest != null) {
                for (provider in providers)
                    provider.provider.process(request)
                pendingRequests.remove(request)

                val callback = pendingRequest.callback
                // cancelled by the caller
                callback.onFailed(request, 1003)
                callback.onStarted(request)
            }
        }
    }

    fun setProviderEnabled(providerId: Int, enabled: Boolean) {
        var changed = false
        providers.forEach { s ->
            if (s.providerId == providerId && s.enabled != enabled) {
                s.enabled = enabled
                changed = true
            }
        }

        // Clearing on any change in enabled status leaves no response cached from before the
        // change.
        if (changed) {
            synchronized(cacheLock) {
                responseCache.clear()
            }
        }
    }

    private fun pruneCache() {
        // Runs at most once every 30 seconds; both callers hold cacheLock.
        if (lastCleanupTime > System.currentTimeMillis() - 30000) return

        // drops entries older than an hour and keeps at most the 24 newest per request type
        responseCache.forEach { (_, requests) ->
            requests.removeAll { entry -> entry.timestamp < System.currentTimeMillis() - 3600000 }
            if (requests.size > 24) {
                // Example: 30 entries left after the age filter gives subList(0, 6), so the 6
                // oldest are removed and the newest 24 remain.
                requests.subList(0, requests.size - 24).clear()
            }
        }

        lastCleanupTime = System.currentTimeMillis()
    }

    class ProviderSlot(val provider: PlannerCallback, val providerId: Int, var enabled: Boolean)

    /**
     * timestamp holds the milliseconds at creation and is compared against the one-hour limit in
     * pruneCache.
     */
    private class CachedResponse(var request: TransitRequest, var response: TransitResponse2, var timestamp: Long)

    private class PendingRequest(callback: ResultCallback<out TransitRequest, out TransitResponse2>) {
        @Suppress("UNCHECKED_CAST")
        val callback = callback as ResultCallback<TransitRequest, TransitResponse2>
    }
}
