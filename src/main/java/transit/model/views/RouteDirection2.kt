/*
 * Read-only merged direction: numeric id, destination, depot flag and the stops array.
 */
package transit.model.views

/**
 * One direction of a route with the stops of all its lines merged into one run.
 */
interface RouteDirection2 {
    val id: Int
    val destination: String
    /** A direction that only runs to or from the depot. */
    val isDepot: Boolean
    val stops: Array<RouteStop>
}
