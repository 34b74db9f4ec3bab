/*
 * Holds the adapter, the deletion record and the deleted ids from the moment of the delete. The
 * undo is logged before anything else, so it is counted even when the adapter no longer has any
 * favorites data and nothing is restored.
 */
package undo

import android.view.View
import analytics.AnalyticsManager
import app.favorite.FavoriteFolder
import favorites2.FavoritesSelectionAdapter

/**
 * The snackbar's undo after favorites were deleted without confirmation: puts the favorites of
 * [record] back into their folder at their old positions, and their rows back into the list.
 */
class UndoDeleteFavoritesAction(
    private val owner: FavoritesSelectionAdapter,
    private val record: FavoriteFolder.FavoriteRecord,
    private val deletedIds: LongArray
) : View.OnClickListener {

    override fun onClick(v: View?) {
        AnalyticsManager.INSTANCE.logUndo("delete_favorites")
        val favoritesData = owner.favoritesData ?: return
        favoritesData.folder.restore(record)
        favoritesData.restoreItems(deletedIds)
    }
}
