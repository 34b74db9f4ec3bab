/*
 * Read-only trip record: title and address parts, a time offset, route and category, vehicle id,
 * location, distance and open state.
 */
package transit.api;

import transit.model.Location;

import ids.TripId;
import ids.RouteId;
import ids.VehicleId;

public interface Trip {
	
	public String getTitle();
	
	public String getCity();
	
	public String getAddress();
	
	public String getCountry();
	
	public long getTimeOffset();
	
	public Route getRoute();
	
	public RouteId getCategory();
	
	public VehicleId getId();
	
	public Location getLocation();
	
	public double getDistance();
	
	public TripId getVehicleRef();
	
	public boolean isOpen();

}
