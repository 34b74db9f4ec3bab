/*
 * A suspend function object that runs one place-search geocoding request and returns its
 * PlacesResult; it reads the region from the activity's intent when invoked, not when built.
 */
package search

import android.app.Activity
import app.geo.PlacesResult
import geocoder.Geocoder2
import hu.torsalor.menetrend.App
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The network part of the place search: forward geocoding of the query in the region the place
 * search was opened for (its "region_id" extra), in the app's current language.
 */
class SearchCoroutine(
    private val activity: Activity,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> PlacesResult {

    /**
     * The !! throws NullPointerException when the intent has no region_id extra.
     */
    override suspend fun invoke(scope: CoroutineScope): PlacesResult =
        Geocoder2.forwardGeocode(
            "place_search",
            App.getInstance().currentLocaleId,
            activity.intent.getStringExtra("region_id")!!,
            query,
        )
}
