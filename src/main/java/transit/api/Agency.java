package transit.api;

import android.os.Parcelable;

/**
 * Parcelable so agency details can be passed through a Parcel.
 */
public interface Agency extends Parcelable {
	
	public String getName();
	
	public String getUrl();
	
	public String getPhone();
	
	public String getTimezone();

}
