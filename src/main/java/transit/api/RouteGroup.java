package transit.api;

/**
 * Named collection of routes shown as one unit.
 */
public interface RouteGroup {
	
	public String getId();
	
	public String getTitle();
	
	public String getLabel();
	
	public long getCount();
	
	public long getSize();
	
	public boolean isFavorite();
	
	public Route[] getRoutes();

}
