/*
 * Parcelable itinerary point with departure and arrival times, place, stop, and validity and
 * cancellation flags.
 */
package transit.api;

import android.os.Parcelable;

import transit.model.Place;
import transit.model.Stop;

public interface Visit extends Parcelable {
	
	public long getDepartureTime();
	
	public long getArrivalTime();
	
	public Place getPlace();
	
	public Stop getStop();
	
	public boolean isValid();
	
	public boolean isCancelled();

}
