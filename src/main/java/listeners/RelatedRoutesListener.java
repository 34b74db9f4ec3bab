package listeners;

/**
 * Host of the related-routes row; a tapped route name casts the listener to the route screen.
 */
public interface RelatedRoutesListener {
}
