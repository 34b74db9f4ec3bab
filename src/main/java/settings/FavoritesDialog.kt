/*
 * A namespace for the Listener through which the favourites screen asks for a reload or for the
 * location permission.
 */
package settings

/**
 * The favourites screen's requests that come from outside its list rows.
 */
object FavoritesDialog {
    interface Listener {
        /** The favourites (and their departures) should be loaded again. */
        fun onRefreshRequested()

        /** The user asked to grant the location permission. */
        fun onLocationPermissionRequested()
    }
}
