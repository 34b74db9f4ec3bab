package responses

import transit.api.RouteGroup
import transit.api.TripLeg

/** Arrivals and departures of nearby stops; bsi is the backward start index. */
class ArrivalsResponse(
    legs: Array<TripLeg>,
    routeGroups: Array<RouteGroup>,
    bsi: Int,
    backCount: Int,
    forwardCount: Int,
    forwardOffset: Int,
    hasBackward: Boolean,
    hasForward: Boolean
) : BaseArrivalsResponse(legs, routeGroups, bsi, backCount, forwardCount, forwardOffset, hasBackward, hasForward)
