/*
 * Renames one favorite from dialog text. Inside the folder lock it sets the trimmed name; if the
 * favorite is a folder entry, it also renames and saves the linked subfolder. It then bumps and
 * saves the folder version, and afterwards notifies listeners that this row's title changed.
 */
package favorites2;

import app.favorite.Favorite;
import app.favorite.FavoriteFolder;
import app.favorite.FolderFavorite;
import app.move.FavoriteState;
import app.move.WrappedFavorites;
import app.ui.util.DialogUtils;
import kotlin.text.StringsKt;
import observer.ObserverList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RenameItemListener implements DialogUtils.TextInputListener {
  public final FavoritesSelectionAdapter owner;
  public final FavoriteState item;

  public RenameItemListener(FavoritesSelectionAdapter owner, FavoriteState item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onTextEntered(String text) {
    // rename and save
    String name = StringsKt.trim(text).toString();
    WrappedFavorites favoritesData = owner.favoritesData;
    Intrinsics.checkNotNull(favoritesData);
    // rename
    FavoriteFolder folder = favoritesData.folder;
    Favorite favorite = item.favorite;
    synchronized (folder.lock) {
      favorite.getBase().name = name;
      if (favorite instanceof FolderFavorite) {
        long folderId = ((FolderFavorite) favorite).getGroupId();
        // a folder entry also renames the folder it points to
        if (folderId != 0L) {
          FavoriteFolder subfolder = folder.store.loadOrCreateFolder(folderId, name);
          subfolder.name = name;
          subfolder.save();
        }
      }
      folder.version++;
      folder.save();
    }
    item.rowPrintable = null;
    // An item missing from the displayed list raises an AssertionError instead of notifying a
    // wrong row.
    int index = favoritesData.items.indexOf(item);
    if (index == -1) {
      throw new AssertionError("item not found in list");
    }
    ObserverList observers = favoritesData.observers;
    synchronized (observers.listeners) {
      for (WrappedFavorites.Listener listener : (List<WrappedFavorites.Listener>) (List) observers.listeners) {
        listener.onItemChanged(index, "PAYLOAD_UPDATE_TITLE");
      }
    }
  }
}
