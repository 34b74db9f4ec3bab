/*
 * Holds one vehicle's position and status as an immutable data record implementing
 * TradeVehicleInfoImpl, with the private id, location and route exposed through getters.
 */
package elmebex.parcel

import ids.TripId
import ids.RouteId
import ids.VehicleId
import transit.api.Route
import transit.api.TradeVehicleInfoImpl
import transit.model.Location

data class ElmebexVehicle(
    private val id: VehicleId,
    private val location: Location?,
    override val bearing: Double,
    override val licensePlate: String?,
    override val model: String?,
    override val label: String?,
    private val route: Route?,
    override val lastUpdateTime: Long,
    override val routeId: RouteId?,
    override val tripId: TripId?,
    val isDeviated: Boolean,
    val isCongested: Boolean,
    val isAtStop: Boolean
) : TradeVehicleInfoImpl {
    override fun getId(): VehicleId = id
    override fun getLocation(): Location? = location
    override fun getRoute(): Route? = route
    /**
     * An ABC123-style plate, three capitals then three digits, becomes ABC-123; other plates pass
     * unchanged and a null plate gives null.
     */
    override fun getCity(): String? =
        licensePlate?.let {
            if (it.matches(Regex("[A-Z][A-Z][A-Z][0-9][0-9][0-9]"))) it.substring(0, 3) + '-' + it.substring(3) else it
        }
    /**
     * A NaN bearing marks the vehicle as not open.
     */
    override val open: Boolean
        get() = !bearing.isNaN()
}
