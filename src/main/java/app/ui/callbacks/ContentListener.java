/*
 * Callbacks for dismissing content or selecting a favorites-migration entry.
 */
package app.ui.callbacks;

import app.favorites2.FavoritesMigrationData;

public interface ContentListener {
    void onDismissed();

    void onEntrySelected(FavoritesMigrationData favoritesMigrationData);
}
