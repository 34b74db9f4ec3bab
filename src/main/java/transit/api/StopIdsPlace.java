package transit.api;

import java.util.List;

import ids.StopId;

import transit.model.Place;

/**
 * A place identified by a list of stop ids.
 */
public interface StopIdsPlace extends Place {
	
	public List<StopId> getStopIds();

}
