package app.planner

import android.location.Address
import hu.torsalor.menetrend.helpers.geo.api.model.GeoPlace

/**
 * The planner's place search helpers.
 */
object PlannerSearch {

    /**
     * A place found by the platform geocoder: its first address line (or its feature name) as the
     * name, its locality as the description.
     */
    @JvmStatic
    fun toGeoPlace(address: Address): GeoPlace =
        GeoPlace(
            address.latitude,
            address.longitude,
            address.getAddressLine(0) ?: address.featureName,
            address.locality,
            false,
        )
}
