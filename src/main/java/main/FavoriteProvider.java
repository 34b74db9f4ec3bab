package main;

import app.favorite.Favorite;

/**
 * A screen that can be kept as a favorite: the main screen's add-to-favorites action asks it for
 * a favorite of what it shows.
 */
public interface FavoriteProvider {
    /**
     * A new favorite for what the screen shows, or null while the screen has not loaded it yet.
     */
    Favorite createFavorite();
}
