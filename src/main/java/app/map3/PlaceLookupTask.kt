package app.map3

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The background lookup that PlaceActionCallback launches for a place without a position or
 * without a name: resolves it through the geocoder and shows the answer.
 */
class PlaceLookupTask(
    private val query: PlaceLookup.PlaceLookupResult,
    private val lookup: PlaceLookup,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ResolvePlaceJob(lookup, query).run()
    }
}
