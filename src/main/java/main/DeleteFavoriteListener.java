/*
 * Undo for deleting a favorite. On click it logs the undo, passes the record captured at
 * construction to the folder's restore, writes the group and favorite ids back into the shared
 * bundle and has the activity rebuild its options menu.
 */
package main;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsManager;

import app.favorite.FavoriteFolder;

import hu.torsalor.menetrend.ui.main.MainActivity;

public final class DeleteFavoriteListener implements View.OnClickListener {
    public final MainActivity activity;
    public final FavoriteFolder favorites;
    public final Bundle bundle;
    public final long groupId;
    public final FavoriteFolder.FavoriteRecord record;
    public final long favoriteId;

    public DeleteFavoriteListener(
            MainActivity activity,
            FavoriteFolder favorites,
            FavoriteFolder.FavoriteRecord record,
            Bundle bundle,
            long groupId,
            long favoriteId) {
        this.activity = activity;
        this.favorites = favorites;
        this.record = record;
        this.bundle = bundle;
        this.groupId = groupId;
        this.favoriteId = favoriteId;
    }

    @Override
    public final void onClick(View v) {
        final MainActivity activity = this.activity;
        FavoriteFolder favorites = this.favorites;
        final FavoriteFolder.FavoriteRecord item = record;
        Bundle bundle = this.bundle;
        long groupId = this.groupId;
        long favoriteId = this.favoriteId;

        AnalyticsManager.INSTANCE.logUndo("delete_favorite");
        favorites.restore(item);

        // Puts back the same two keys that the add-undo removes, so the bundle again names this
        // favorite when invalidateOptionsMenu rebuilds the menu.
        bundle.putLong("favorite_group", groupId);
        bundle.putLong("favorite_id", favoriteId);
        activity.invalidateOptionsMenu();
    }
}
