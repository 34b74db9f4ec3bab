/*
 * Callbacks for a favorites list: whether an item may be swiped, its removal, its selection with
 * an extra long argument, and view-holder binding.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.move.FavoriteState;

public interface ItemListener {
    boolean isItemSwipeable(FavoriteState favoriteState);

    void onItemRemoved(FavoriteState favoriteState);

    void onItemSelected(FavoriteState favoriteState, long j);

    void onViewHolderBound(RecyclerView.ViewHolder viewHolder);
}
