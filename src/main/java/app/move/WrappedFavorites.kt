package app.move

import app.favorite.FavoriteFolder
import app.favorite.FolderFavorite
import kotlinx.coroutines.CoroutineScope
import observer.ObserverList

/**
 * The favorites screen's rows for one folder: one [FavoriteState] per favorite, in the folder's
 * order. Edits go to [folder] first, then to [items], then [observers] are told.
 */
class WrappedFavorites(
    @JvmField val scope: CoroutineScope,
    @JvmField val regionId: String,
    @JvmField val folder: FavoriteFolder
) {
    @JvmField
    val items: ArrayList<FavoriteState> = synchronized(folder.lock) {
        folder.favorites.mapTo(ArrayList()) { FavoriteState(it) }
    }

    @JvmField
    val observers = ObserverList<Listener>()

    /**
     * Told which rows left the list, after they are gone from [items]; does nothing until set.
     */
    @JvmField
    var itemsRemovedListener = ItemsRemovedListener { }

    interface Listener {
        /**
         * The row at [index] changed; [payload] names what changed.
         */
        fun onItemChanged(index: Int, payload: Any?)

        /**
         * Rows were added, removed or moved.
         */
        fun onFavoritesChanged()
    }

    fun interface ItemsRemovedListener {
        fun onItemsRemoved(items: List<FavoriteState>)
    }

    /**
     * Deletes the favorites of [toDelete] from the folder and saves it; a deleted folder entry
     * also empties the folder it points at. Then the rows are removed.
     */
    fun deleteItems(toDelete: List<FavoriteState>) {
        synchronized(folder.lock) {
            for (item in toDelete) {
                val favorite = item.favorite
                if (favorite is FolderFavorite && favorite.groupId != folder.id) {
                    val subfolder = folder.store.loadOrCreateFolder(favorite.groupId, favorite.base.name ?: "")
                    subfolder.favorites.clear()
                    subfolder.version++
                    subfolder.save()
                }
                folder.favorites.removeAll { it === favorite }
            }
            folder.version++
            folder.save()
        }
        removeItems(toDelete)
    }

    /**
     * Removes the rows of [removed], whose favorites have already left the folder, and tells the
     * listeners.
     */
    fun removeItems(removed: List<FavoriteState>) {
        items.removeAll(removed.toSet())
        itemsRemovedListener.onItemsRemoved(removed)
        notifyFavoritesChanged()
    }

    /**
     * Adds back the rows of the favorites whose ids are in [ids], at their places in the folder,
     * after the folder got them back.
     */
    fun restoreItems(ids: LongArray) {
        synchronized(folder.lock) {
            folder.favorites.forEachIndexed { index, favorite ->
                if (favorite.base.id in ids && items.none { it.favorite === favorite }) {
                    items.add(index.coerceAtMost(items.size), FavoriteState(favorite))
                }
            }
        }
        notifyFavoritesChanged()
    }

    fun notifyFavoritesChanged() {
        synchronized(observers.listeners) {
            for (listener in observers.listeners) listener.onFavoritesChanged()
        }
    }
}
