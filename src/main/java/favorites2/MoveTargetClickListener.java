/*
 * Moves the selected favorites into the folder the user picks from a dialog list. Under the source
 * folder's lock it transfers each matching entry to the target folder and saves both folders with
 * bumped versions. It then drops the items from the displayed list, reports the removal, notifies
 * listeners and clears the selection.
 */
package favorites2;

import android.content.DialogInterface;

import app.favorite.Favorite;
import app.favorite.FavoriteFolder;
import app.favorite.FolderFavorite;
import app.move.FavoriteState;
import app.move.MoveTarget;
import app.move.WrappedFavorites;
import androidx.appcompat.view.ActionMode;
import observer.ObserverList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MoveTargetClickListener implements DialogInterface.OnClickListener {

  public final List<MoveTarget> moveTargets;
  public final FavoritesSelectionAdapter owner;
  public final List<FavoriteState> items;

  public MoveTargetClickListener(List<MoveTarget> moveTargets, FavoritesSelectionAdapter owner, List<FavoriteState> items) {
    this.moveTargets = moveTargets;
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // move selection to given group/folder
    MoveTarget target = moveTargets.get(which);
    WrappedFavorites favoritesData = owner.favoritesData;
    Intrinsics.checkNotNull(favoritesData);
    // move
    FavoriteFolder folder = favoritesData.folder;
    ArrayList<Favorite> favorites = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
    for (FavoriteState item : items) {
      favorites.add(item.favorite);
    }
    long folderId = target.id;
    String folderName = target.name;
    synchronized (folder.lock) {
      // The target folder is looked up by id and created under the given name if it does not
      // exist.
      FavoriteFolder targetFolder = folder.store.loadOrCreateFolder(folderId, folderName);
      for (Favorite favorite : favorites) {
        for (Favorite existing : folder.favorites) {
          if (existing == favorite) {
            // a folder is not moved into itself
            if (existing instanceof FolderFavorite && ((FolderFavorite) existing).getGroupId() == targetFolder.id) {
              break;
            }
            // Breaking right after the removal ends the scan of folder.favorites, so its iterator
            // is not advanced after the list was modified.
            folder.favorites.remove(existing);
            targetFolder.favorites.add(existing);
            break;
          }
        }
      }
      targetFolder.save();
      targetFolder.version++;
      folder.version++;
      folder.save();
    }
    for (FavoriteState item : items) {
      favoritesData.items.remove(item);
    }
    // The removal listener receives the same list that was captured at construction.
    favoritesData.itemsRemovedListener.onItemsRemoved(items);
    // notify listeners
    ObserverList observers = favoritesData.observers;
    synchronized (observers.listeners) {
      for (WrappedFavorites.Listener listener : (List<WrappedFavorites.Listener>) (List) observers.listeners) {
        listener.onFavoritesChanged();
      }
    }
    // done
    owner.selection.clear();
    ActionMode actionMode = owner.actionMode;
    if (actionMode != null) {
      actionMode.invalidate();
    }
  }
}
