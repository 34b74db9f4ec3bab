package transit.api;

import android.os.Parcelable;

import types.PickupType;

import ids.TripId;

import transit.model.RouteLine;
import transit.model.Stop;

/**
 * Parcelable leg pairing a stop and route line with timing.
 */
public interface TripLeg extends Parcelable {
	
	public String getLabel();
	
	public long getArrivalTime();
	
	public long getTravelTime();
	
	public long getTimestamp();
	
	public long getSlack();
	
	public Stop getStop();
	
	public RouteLine getRouteLine();
	
	public TripId getRouteRef();
	
	public PickupType getFare();
	
	public boolean isPickup();
	
	public boolean isWheelchairAccessible();

}
