/*
 * Models the watcher screen as one sealed value that is always exactly one of Loading, Error or
 * WatcherStateLoaded, so a when over it needs no else branch. WatcherStateLoaded is a plain class,
 * not a data class. Two instances are equal only when they are the same object, even if their
 * lists match.
 */
package app.welrozo

import welrozo.RouteData

/**
 * What the favourite watcher screen shows: loading, an error, or the loaded lists.
 */
sealed class WatcherState {

    /**
     * A single shared instance with no data, so every loading state is the same object.
     */
    object Loading : WatcherState()

    object Error : WatcherState()

    /**
     * favoriteRoutes: the routes of the user's favourites, offered for watching; routes: the
     * watched (selected) ones; allSelected: every route is watched; showPurchase: the subscriber
     * licence is missing, so the purchase banner shows and the rows are disabled;
     * needsTroubleshooting: a test notification was sent, so the troubleshooting item replaces the
     * test item.
     */
    class WatcherStateLoaded(
        @JvmField val favoriteRoutes: List<RouteData>,
        @JvmField val routes: List<RouteData>,
        @JvmField val allSelected: Boolean,
        @JvmField val showPurchase: Boolean,
        @JvmField val needsTroubleshooting: Boolean
    ) : WatcherState()

    /**
     * Default is Loading itself, so the screen starts in the loading state.
     */
    companion object {
        /** The state before the first value arrives. */
        @JvmField
        val Default: WatcherState = Loading
    }
}
