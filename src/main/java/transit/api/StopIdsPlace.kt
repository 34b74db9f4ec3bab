/*
 * Adds a nullable list of stop ids to a Place.
 */
package transit.api

import ids.StopId

import transit.model.Place

/**
 * A place identified by a list of stop ids.
 */
interface StopIdsPlace : Place {
	
	val stopIds: List<StopId>?

}
