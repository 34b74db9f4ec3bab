/*
 * Read-only direction data: a numeric id with a non-null headsign and label.
 */
package transit.model.views

/**
 * One direction of a route, as the route's direction chooser lists it.
 */
interface RouteDirection {
    val id: Int
    val headsign: String
    val label: String
}
