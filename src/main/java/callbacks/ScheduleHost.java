package callbacks;

/**
 * Host of the empty-schedule row; its button casts the host to the route screen.
 */
public interface ScheduleHost {
}
