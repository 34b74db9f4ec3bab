package responses

import transit.api.TripInfo

/**
 * Bike-share stations. failed is set when the server had nothing new (not modified), and the
 * caller keeps what it shows. serverTimeInMillis is the server time of the answer.
 */
class BikeRentalResponse(
    @JvmField val failed: Boolean,
    @JvmField val stations: List<TripInfo>,
    @JvmField val serverTimeInMillis: Long
) : TransitResponse2(0)
