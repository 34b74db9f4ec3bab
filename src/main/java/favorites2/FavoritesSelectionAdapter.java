/*
 * Coordinates multi-select editing of the favorites shown by a FavoritesFragment. startEditMode
 * opens an action mode and resets the selection. Every selection change then comes back through
 * onChanged, which redraws the list, retitles the action mode with the count and forwards the
 * change to the SelectionListener. The edit callbacks in this package read favoritesData,
 * selection and actionMode from here. onColorSelected applies a picked color to every selected
 * favorite. The mutable fields are assigned from outside and must be set before the callbacks that
 * use them run.
 */
package favorites2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.favorite.Favorite;
import app.favorite.FavoriteFolder;
import app.move.FavoriteState;
import app.move.WrappedFavorites;
import app.selection.SelectionSet;
import regions.ColorPickerDialog;
import favorites.FavoritesFragment;
import androidx.appcompat.app.AppCompatActivity;
import hu.torsalor.menetrend.szeged.R;
import androidx.appcompat.view.ActionMode;
import observer.ObserverList;
import transit.impl.vegas.Database;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FavoritesSelectionAdapter implements SelectionSet.UpdateListener, ColorPickerDialog.OnColorSelectedListener {
  public final FavoritesFragment host;
  public final SelectionListener listener;
  public final SelectionSet<FavoriteState> selection;
  public ItemTouchHelper itemTouchHelper;
  public RecyclerView recycler;
  /**
   * Must be non-null before any edit callback runs, since each one checks it and throws a
   * NullPointerException otherwise.
   */
  public WrappedFavorites favoritesData;
  public Database database;
  public ActionMode actionMode;
  public boolean editMode;

  public FavoritesSelectionAdapter(FavoritesFragment host, SelectionListener listener) {
    this.host = host;
    this.listener = listener;
    // The adapter registers itself as the update listener, so onChanged fires whenever the
    // selection changes.
    selection = new SelectionSet<>(this, 0, 2);
  }

  public final long[] getSelectedIds() {
    Set<FavoriteState> items = selection.items;
    // The array is sized to the selection and filled in the set's iteration order; an empty
    // selection gives an empty array.
    long[] selected = new long[items.size()];
    int i = 0;
    for (FavoriteState state : items) {
      selected[i] = state.favorite.getBase().id;
      ++i;
    }
    return selected;
  }

  public final void startEditMode() {
    // start selection
    editMode = true;
    // The host activity is cast to AppCompatActivity to start the action mode with this adapter's callback.
    AppCompatActivity activity = (AppCompatActivity) host.requireActivity();
    FavoritesActionCallback callback = new FavoritesActionCallback(this);
    // The returned action mode is kept so onChanged can retitle it and other callbacks can
    // invalidate it.
    actionMode = activity.getDelegate().startSupportActionMode(callback);
    // clear earlier selection
    selection.clear();
    // notify listeners
    listener.onSelectionStarted();
  }

  @Override
  public void onChanged() {
    if (recycler != null) {
      recycler.invalidate();
    }
    if (actionMode != null) {
      // A plurals resource is used so the title wording follows the count, such as one selected
      // favorite versus several.
      actionMode.setTitle(getContext().getResources().getQuantityString(
              R.plurals.x_favorites_selected, selection.size(), selection.size()));
    }
    listener.onSelectionChanged();
  }

  @Override
  public void onColorSelected(int color) {
    Set<FavoriteState> items = selection.items;
    if (color == 0) {
      color = 0;
    }
    WrappedFavorites favoritesData = this.favoritesData;
    Intrinsics.checkNotNull(favoritesData);
    // update color
    FavoriteFolder folder = favoritesData.folder;
    // Collects the Favorite objects behind the selected rows. Matching below is by identity, so
    // only those exact instances in the folder are recolored.
    ArrayList<Favorite> favorites = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
    for (FavoriteState item : items) {
      favorites.add(item.favorite);
    }
    synchronized (folder.lock) {
      for (Favorite favorite : folder.favorites) {
        for (Favorite selectedFavorite : favorites) {
          if (favorite == selectedFavorite) {
            favorite.getBase().color = color;
          }
        }
      }
      // The version is bumped and the folder saved even when the selection is empty; in that case
      // no row notifications follow.
      folder.version++;
      folder.save();
    }
    // notify listeners of each changed row
    for (FavoriteState item : items) {
      // Each recolored row is reported by its index with a color payload, so listeners can update
      // just that part of the row. An item missing from the list raises an AssertionError.
      int index = favoritesData.items.indexOf(item);
      if (index == -1) {
        throw new AssertionError("item not found in list");
      }
      ObserverList observers = favoritesData.observers;
      synchronized (observers.listeners) {
        for (WrappedFavorites.Listener observer : (List<WrappedFavorites.Listener>) (List) observers.listeners) {
          observer.onItemChanged(index, "PAYLOAD_UPDATE_COLOR");
        }
      }
    }
  }

  public final Context getContext() {
    return host.requireContext();
  }

  public interface SelectionListener {
    void onSelectionChanged();
    void onSelectionStarted();
  }
}
