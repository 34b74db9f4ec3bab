/*
 * An immutable trip answer, except for endOffset, which starts equal to startOffset and is the
 * only field that later code can reassign. fetchedAt stamps the time of construction, so the age
 * of the answer can be measured from it.
 */
package responses

import transit.api.RouteGroup
import transit.api.Trip
import transit.model.PathInfo

/**
 * One trip's path with its alerts. accessibility: 3 accessible, 1 not, 0 unknown. vehicle is the
 * trip's vehicle if known, delaySeconds its delay in seconds, and startOffset its position as a
 * fractional stop index (-1 unknown). endOffset is where the trip stands by the timetable, as a
 * fractional stop index; the trip screen recomputes it from the clock, and until then it is the
 * vehicle's position. fetchedAt is when the answer was made, in milliseconds.
 */
class TripDetailsResponse(
    @JvmField val path: PathInfo,
    @JvmField val alerts: Array<RouteGroup>,
    @JvmField val accessibility: Int,
    @JvmField val vehicle: Trip?,
    @JvmField val delaySeconds: Int,
    @JvmField val startOffset: Float
) : TransitResponse2(0) {
    /**
     * Wall-clock milliseconds taken when this object is built, not when the server produced the
     * data.
     */
    @JvmField val fetchedAt: Long = System.currentTimeMillis()
    @JvmField var endOffset: Float = startOffset

    /** True when the path has no segment to show. */
    val isEmpty: Boolean
        get() = path.segments.isEmpty()
}
