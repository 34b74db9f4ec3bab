package responses

import transit.model.PathInfo

/**
 * Itineraries of a trip plan. status 0 is a plan (possibly empty: no path found); 10, 11 and 12
 * mean the origin, the destination or both could not be placed, 20 that no service runs then,
 * 13 to 17 the local planner's other outcomes.
 */
class TripPlanResponse(@JvmField val paths: List<PathInfo>, @JvmField val status: Int) : TransitResponse2(0)
