/*
 * The diff first pairs old and new rows by favourite id with areItemsTheSame, then
 * areContentsTheSame requests a rebind unless the same state object was reused.
 */
package diff;

import app.move.FavoriteState;
import app.recycler.delegates.ItemDiffCallback;

/**
 * Compares the favourite rows before and after a change of the folder: a row is the same when it
 * shows the same favourite (same id), unchanged when it is the same state object.
 */
public class FavoriteDecorator extends ItemDiffCallback<FavoriteState> {
    @Override
    public boolean areItemsTheSame(FavoriteState oldItem, FavoriteState newItem) {
        return oldItem.favorite.getBase().id == newItem.favorite.getBase().id;
    }

    @Override
    public boolean areContentsTheSame(FavoriteState oldItem, FavoriteState newItem) {
        // This compares identity, not equals, so a new FavoriteState for the same favourite always
        // counts as changed.
        return oldItem == newItem;
    }
}
