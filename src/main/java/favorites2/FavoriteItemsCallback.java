/*
 * Deletes a fixed list of favorites once the user confirms a dialog, then ends the current
 * selection. The list is captured at construction, so later selection changes do not alter what
 * gets deleted.
 */
package favorites2;

import app.move.FavoriteState;
import app.move.WrappedFavorites;
import app.ui.util.DialogUtils;
import androidx.appcompat.view.ActionMode;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FavoriteItemsCallback implements DialogUtils.ConfirmListener {
  public final FavoritesSelectionAdapter owner;
  public final List<FavoriteState> items;

  public FavoriteItemsCallback(FavoritesSelectionAdapter owner, List<FavoriteState> items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final void onConfirmed() {
    WrappedFavorites favoritesData = owner.favoritesData;
    Intrinsics.checkNotNull(favoritesData);
    // delete
    favoritesData.deleteItems(items);
    // done
    owner.selection.clear();
    // The action mode is invalidated only when one is active, so its menu is rebuilt for the now
    // empty selection.
    ActionMode actionMode = owner.actionMode;
    if (actionMode != null) {
      actionMode.invalidate();
    }
  }
}
