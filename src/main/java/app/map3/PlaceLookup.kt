/*
 * Holds the region id used for geocoding and an IO-bound scope; lookup requests carry their
 * listener plus either an address name or a coordinate.
 */
package app.map3

import app.ui.util.DispatcherScope
import kotlinx.coroutines.Dispatchers
import transit.model.Location

class PlaceLookup(val regionId: String) {

    interface PlaceLookupListener

    sealed class PlaceLookupResult(open val owner: PlaceLookupListener) {

        class AddressLookupCallback(owner: PlaceLookupListener, val name: String) : PlaceLookupResult(owner)
        class PointLookupCallback(owner: PlaceLookupListener, val location: Location) : PlaceLookupResult(owner)
    }

    @JvmField val scope = DispatcherScope(Dispatchers.IO)
}
