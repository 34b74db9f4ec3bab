/*
 * Place carrying trip details: id, code, headsign, short name, realtime and accessibility flags,
 * route count and sequence.
 */
package transit.api;

import transit.model.Place;

public interface TripInfo extends Place {
	
	public String getId();
	
	public String getCode();
	
	public String getHeadsign();
	
	public String getShortName();
	
	public boolean isRealtime();
	
	public boolean isAccessible();
	
	public Integer getRouteCount();
	
	public Integer getSequence();

}
