package responses

import transit.api.RouteGroup
import transit.api.TripLeg

/**
 * Departures of a stop list or a stop schedule in time order, with the alerts (route groups) that
 * touch them. startIndex is where the shown list starts in the provider's full list, backCount
 * the number of entries before the base time, forwardCount those at or after it, and
 * forwardOffset the index of the first of those (-1 when there is none).
 */
open class BaseArrivalsResponse(
    @JvmField val legs: Array<TripLeg>,
    @JvmField val routeGroups: Array<RouteGroup>,
    @JvmField val startIndex: Int,
    @JvmField val backCount: Int,
    @JvmField val forwardCount: Int,
    @JvmField val forwardOffset: Int,
    @JvmField val hasBackward: Boolean,
    @JvmField val hasForward: Boolean
) : TransitResponse2(0)
