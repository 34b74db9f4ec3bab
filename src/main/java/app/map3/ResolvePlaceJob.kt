/*
 * Resolves one lookup request: an address query is forward-geocoded within the owner's region,
 * keeping the first match, while a point query is reverse-geocoded from its coordinates. On the
 * main thread the requesting listener, cast to a place action callback, takes any found place; if
 * its action mode is active, the place is shown, its name becomes the title, and any notice text
 * appears as a short toast.
 */
package app.map3

import app.map3.PlaceLookup.PlaceLookupResult
import geocoder.Geocoder2
import hu.torsalor.menetrend.helpers.geo.api.model.Notice
import kotlinx.coroutines.withContext
import android.widget.Toast
import hu.torsalor.menetrend.App
import kotlin.collections.firstOrNull
import kotlinx.coroutines.Dispatchers
import transit.model.Place

class ResolvePlaceJob(
    private val owner: PlaceLookup,
    private val query: PlaceLookupResult,
) {

    suspend fun run() {
        var place: Place? = null
        var notice: Notice? = null

        when (query) {
            is PlaceLookupResult.AddressLookupCallback -> {
                val geocoderResult = Geocoder2.forwardGeocode("map", App.getInstance().currentLocaleId, owner.regionId, query.name)
                place = geocoderResult.places.firstOrNull()
                notice = geocoderResult.notice
            }
            is PlaceLookupResult.PointLookupCallback -> {
                val geocoderResult = Geocoder2.reverseGeocode("map", App.getInstance().currentLocaleId, query.location.latitude, query.location.longitude)
                place = geocoderResult.place
                notice = geocoderResult.notice
            }
        }

        withContext(Dispatchers.Main) {
            (query.owner as PlaceActionCallback).run {
                // With no match the callback keeps its previous place, so the display below still
                // has a place to show.
                if (place != null) this.place = place
                actionMode?.let { actionMode ->
                    host.showPlace(this.place)
                    actionMode.title = this.place.name
                    if (notice != null && notice.text != null) {
                        Toast.makeText(host.activity, notice.text, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
