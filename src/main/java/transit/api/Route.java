package transit.api;

import android.os.Parcelable;

import ids.RouteId;

/**
 * Parcelable route with display, agency and state flags.
 */
public interface Route extends Parcelable {
	
	public String getName();
	
	public String getDescription();
	
	public RouteId getId();
	
	public int getNativeId();
	
	public int getType();
	
	public String getShortName();
	
	public int getColor();
	
	public boolean isVisible();
	
	public boolean isDefault();
	
	public boolean isExpress();
	
	public boolean isActive();
	
	public Agency getAgency();

}
