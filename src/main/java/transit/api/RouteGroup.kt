/*
 * Read-only group data; routes may be null as well as empty.
 */
package transit.api

/**
 * Named collection of routes shown as one unit.
 */
interface RouteGroup {
	
	val id: String?
	
	val title: String?
	
	val label: String?
	
	val count: Long
	
	val size: Long
	
	val isFavorite: Boolean
	
	val routes: Array<out Route>?

}
