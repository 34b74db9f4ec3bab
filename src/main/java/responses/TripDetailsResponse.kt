package responses

import transit.api.RouteGroup
import transit.api.Trip
import transit.model.PathInfo

/**
 * One trip's path with its alerts. accessibility: 3 accessible, 1 not, 0 unknown. vehicle is the
 * trip's vehicle if known, offset its delay in seconds, and segment its position as a fractional
 * stop index (-1 unknown). fetchedAt is when the answer was made, in milliseconds.
 */
class TripDetailsResponse(
    @JvmField val path: PathInfo,
    @JvmField val alerts: Array<RouteGroup>,
    @JvmField val accessibility: Int,
    @JvmField val vehicle: Trip?,
    @JvmField val offset: Int,
    @JvmField val segment: Float
) : TransitResponse2(0) {
    @JvmField val fetchedAt: Long = System.currentTimeMillis()
}
