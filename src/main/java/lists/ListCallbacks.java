package lists;

import app.favorite.Favorite;

/**
 * What the stops list screen offers to its rows and to the main screen.
 */
public interface ListCallbacks extends main.FavoriteProvider {
    /**
     * The location permission row was clicked: the permission is asked for again.
     */
    void onPermissionRefresh();

    /**
     * A favorite for what the screen shows, for the main screen's add-to-favorites action.
     */
    Favorite createFavorite();
}
