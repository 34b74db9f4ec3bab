/*
 * Pairs a stop with a depot flag and an integer range of reach times.
 */
package transit.model.views

import transit.model.Stop

/**
 * A stop on a route's direction, with the earliest and latest time it is reached from the start
 * (minReachTime > maxReachTime while none is known).
 */
interface RouteStop {
    val stop: Stop
    /** A stop served only by depot runs. */
    val isDepot: Boolean
    val minReachTime: Int
    val maxReachTime: Int
}
