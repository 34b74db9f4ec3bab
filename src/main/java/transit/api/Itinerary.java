/*
 * Parcelable contract for a journey: wait, start, end and duration times, coordinate and distance
 * arrays, place and stop lookup by offset, transfer count, completeness, and the visits that form
 * its legs. A nested subinterface adds a trip id and route line.
 */
package transit.api;

import android.os.Parcelable;

import ids.TripId;

import transit.model.Place;
import transit.model.RouteLine;
import transit.model.Stop;

public interface Itinerary extends Parcelable {
	
	public long getWaitTime();
	
	public long getStartTime();
	
	public long getEndTime();
	
	public long getDuration();
	
	public double[] getCoordinates();
	
	public double[] getDistances();
	
	public Place getPlaceAt(final int offset);
	
	public Stop getStopAt(final int offset);
	
	public int getTransferCount();
	
	public boolean isComplete();
	
	public Visit getFirstLeg();
	
	public Visit getLastLeg();
	
	public Visit[] getLegs();
	
	public static interface RoutedItinerary extends Itinerary {
		
		public TripId getSegmentRef();
		
		public RouteLine getRouteLine();

	}
	
	public static interface ItineraryLeg extends Itinerary {
	}

}
