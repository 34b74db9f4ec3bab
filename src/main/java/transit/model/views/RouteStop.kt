package transit.model.views

import transit.model.Stop

/**
 * A stop as one route serves it: the stop, whether the route only reaches it going to or from the
 * depot, and the earliest and latest times (seconds from the route's start) at which the route
 * reaches it. While no time is known, minReachTime is greater than maxReachTime.
 */
interface RouteStop {
    val stop: Stop
    val isDepot: Boolean
    val minReachTime: Int
    val maxReachTime: Int
}
