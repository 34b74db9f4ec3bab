/*
 * Undo for adding a favorite. On click it logs the undo, then, under the folder lock, removes
 * every entry whose base id equals the stored id, bumps the folder version and saves. It then
 * clears the favorite keys from the shared bundle and has the activity rebuild its options menu.
 */
package main;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsManager;

import app.favorite.Favorite;
import app.favorite.FavoriteFolder;

import hu.torsalor.menetrend.ui.main.MainActivity;

public final class AddFavoriteListener implements View.OnClickListener {
    public final MainActivity activity;
    public final long favoriteId;
    public final FavoriteFolder favorites;
    public final Bundle bundle;

    public AddFavoriteListener(MainActivity activity, FavoriteFolder favorites, long favoriteId, Bundle bundle) {
        this.activity = activity;
        this.favorites = favorites;
        this.favoriteId = favoriteId;
        this.bundle = bundle;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        FavoriteFolder favorites = this.favorites;
        long favoriteId = this.favoriteId;
        Bundle bundle = this.bundle;

        AnalyticsManager.INSTANCE.logUndo("add_favorite");
        synchronized (favorites.lock) {
            // The index only advances when the current item is kept.
            for (int i = 0; i < favorites.favorites.size(); ) {
                final Favorite item = favorites.favorites.get(i);
                // Every matching entry is removed, not only the first, so duplicates of the same
                // id all go. onRemove is called while the item is still in the list.
                if (item.getBase().id == favoriteId) {
                    favorites.onRemove(item);
                    favorites.favorites.remove(i);
                    continue;
                }
                i++;
            }
            // The version bump and save run inside the same lock as the removals.
            favorites.version++;
            favorites.save();
        }

        bundle.remove("favorite_id");
        bundle.remove("favorite_group");

        activity.invalidateOptionsMenu();
    }
}
