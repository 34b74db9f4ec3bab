/*
 * Handles drag-to-reorder in the favorites list. onMove converts the two adapter positions into
 * indices within the favorites section. It then applies the same move twice: to the stored folder,
 * under its lock, with a version bump and save, and to the displayed items list, so both keep the
 * same order. Finally it tells every listener that the favorites changed. Swipes are accepted but
 * do nothing.
 */
package favorites2;

import androidx.recyclerview.widget.RecyclerView;

import app.elevation.ElevationDragCallback;
import app.favorite.FavoriteFolder;
import app.move.FavoriteState;
import app.move.WrappedFavorites;
import app.recycler.delegates.ItemCollection;
import favorites.FavoritesFragment;
import items.ItemList;
import items.ItemSink;
import observer.ObserverList;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

public final class FavoriteMoveCallback extends ElevationDragCallback {
  public final FavoritesSelectionAdapter adapter;

  public FavoriteMoveCallback(FavoritesSelectionAdapter adapter, int dragDirections) {
    super(dragDirections, 8, 3f);
    this.adapter = adapter;
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    // These positions count every row in the adapter, including rows before the favorites section,
    // until the header offset is subtracted below.
    int from = viewHolder.getAdapterPosition();
    int to = target.getAdapterPosition();
    // get references - adapter, fragment, data
    FavoritesFragment.FavoritesAdapter adapter = this.adapter.host.adapter;
    ItemList<FavoriteState> favoriteItems = adapter.favoritesSection;
    // make sure we're only moving items in the favorite group
    ItemCollection fromItems = adapter.getCollection();
    Intrinsics.checkNotNull(fromItems);
    Object fromItem = ((ItemSink) fromItems).get(from);
    Intrinsics.checkNotNull(fromItem);
    ItemCollection toItems = adapter.getCollection();
    Intrinsics.checkNotNull(toItems);
    Object toItem = ((ItemSink) toItems).get(to);
    Intrinsics.checkNotNull(toItem);
    // Returning false rejects the move when either end is not a favorite row, so headers or rows
    // from other sections cannot be dragged across.
    if (!(fromItem instanceof FavoriteState) || !(toItem instanceof FavoriteState)) {
      return false;
    }
    // drop header items
    ItemCollection allItems = adapter.getCollection();
    Intrinsics.checkNotNull(allItems);
    // offsetOf gives the start of the favorites section in the combined collection. For example,
    // with 2 rows ahead of it, adapter positions 5 and 3 become indices 3 and 1.
    int headerCount = ((ItemSink) allItems).offsetOf(favoriteItems);
    from -= headerCount;
    to -= headerCount;
    // check ranges
    if (from < 0 || to < 0 || from >= favoriteItems.size() || to >= favoriteItems.size()) {
      return false;
    }
    // swap
    WrappedFavorites favoritesData = this.adapter.host.favoritesData;
    Intrinsics.checkNotNull(favoritesData);
    // swap favorite
    FavoriteFolder folder = favoritesData.folder;
    synchronized (folder.lock) {
      // swap favorites
      if (from != to) {
        // Adjacent rows are simply swapped. Farther moves rotate the span so the dragged item
        // lands at to and the rows between shift by one. For from=1, to=3 the sublist [b,c,d]
        // rotates left to [c,d,b]; for from=3, to=1 it rotates right to [d,b,c].
        if (Math.abs(from - to) == 1) {
          Collections.swap(folder.favorites, from, to);
        } else if (from < to) {
          Collections.rotate(folder.favorites.subList(from, to + 1), -1);
        } else if (to < from) {
          Collections.rotate(folder.favorites.subList(to, from + 1), 1);
        } else {
          throw new RuntimeException("Unexpected state in FavoriteFolder.moveFavorite: from = " + from + ", to = " + to);
        }
        ++folder.version;
        folder.save();
      }
    }
    // swap items
    if (from != to) {
      if (Math.abs(from - to) == 1) {
        Collections.swap(favoritesData.items, from, to);
      } else if (from < to) {
        Collections.rotate(favoritesData.items.subList(from, to + 1), -1);
      } else if (to < from) {
        Collections.rotate(favoritesData.items.subList(to, from + 1), 1);
      } else {
        throw new RuntimeException("Unexpected state in WrappedFavorites.swapItems: from = " + from + ", to = " + to);
      }
    }
    // notify listeners
    ObserverList observers = favoritesData.observers;
    // Listeners are iterated while holding the listener list's monitor, so other code
    // synchronizing on the same list cannot run during notification.
    synchronized (observers.listeners) {
      for (WrappedFavorites.Listener listener : (List<WrappedFavorites.Listener>) (List) observers.listeners) {
        listener.onFavoritesChanged();
      }
    }

    // consumed
    return true;
  }

  /**
   * Swiping has no effect; only dragging changes the list.
   */
  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
  }
}
