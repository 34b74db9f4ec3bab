package trips;

/**
 * The screen that shows the sections of the planner's sources (ObserverRegistry.addTripListener).
 */
public interface DataSourceHost {
}
