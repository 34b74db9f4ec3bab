package responses

import transit.api.Trip

/**
 * Vehicle positions. failed is set when the server had nothing new (not modified), and the
 * caller keeps what it shows. serverTimeInMillis is the server time of the answer.
 */
class VehicleData(
    @JvmField val failed: Boolean,
    @JvmField val vehicles: List<Trip>,
    @JvmField val serverTimeInMillis: Long
) : TransitResponse2(0)
