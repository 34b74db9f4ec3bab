package listeners;

/**
 * Host of the legend header row; its toggle casts the listener to the route screen.
 */
public interface LegendHeaderListener {
}
