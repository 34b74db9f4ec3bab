package responses

import transit.api.RouteGroup
import transit.api.TripLeg

/** The timetable of one stop. */
class ScheduleResponse(
    legs: Array<TripLeg>,
    routeGroups: Array<RouteGroup>,
    startIndex: Int,
    backCount: Int,
    forwardCount: Int,
    forwardOffset: Int,
    hasBackward: Boolean,
    hasForward: Boolean
) : BaseArrivalsResponse(legs, routeGroups, startIndex, backCount, forwardCount, forwardOffset, hasBackward, hasForward)
