/*
 * A StopIdsPlace that also returns its member stops as an array.
 */
package transit.api;

import transit.model.Stop;

public interface StopGroup extends StopIdsPlace {
	
	public Stop[] getStops();

}
