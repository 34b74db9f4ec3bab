package app.ui.callbacks;

/**
 * Handed to a planner section by ObserverRegistry.setNavigator; no section calls a member of it.
 */
public interface TransitApi {
}
