package callbacks;

/**
 * Host of the today header row; its all-day button casts the listener to the route screen.
 */
public interface TodayHeaderListener {
}
