/*
 * Supplies separator rows for the favorites list. It matches FavoriteState items wrapping a
 * SeparatorFavorite and inflates the separator layout. Its holder keeps the base styling, ignores
 * background refreshes and shows a placeholder when the separator has no name.
 */
package app.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.recycler.binders.favorites.BaseViewHolder;

import app.recycler.delegates.DelegateViewHolder;

import app.favorite.SeparatorFavorite;
import app.move.FavoriteState;
import app.ui.callbacks.ItemListener;

public final class SeparatorRowDelegate
        extends FavoriteRowDelegate<SeparatorRowDelegate.SeparatorViewHolder> {

    public SeparatorRowDelegate(@NonNull ItemListener listener) {
        super(listener);
    }

    @Override
    public boolean matchesItem(@NonNull Object item) {
        // The super check guarantees the item is a FavoriteState before the cast.
        return super.matchesItem(item) && ((FavoriteState) item).favorite instanceof SeparatorFavorite;
    }

    @NonNull
    @Override
    public DelegateViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.favorite_row_separator, parent, false);
        return new SeparatorViewHolder(view, this, listener);
    }

    public static final class SeparatorViewHolder extends BaseViewHolder {

        public SeparatorViewHolder(@NonNull View view, @NonNull FavoriteRowDelegate<?> delegate, @NonNull ItemListener listener) {
            super(view, delegate, listener);
        }

        @Override
        public void updateBackground() {}

        @Override
        public void updateTitle() {
            CharSequence name = getItem().favorite.getBase().name;
            // Null or empty names use the generic unnamed-entry string rather than the folder
            // placeholder used by folder rows.
            if (name == null || name.length() == 0) {
                getNameView().setText(R.string.unnamed_entry);
            } else {
                getNameView().setText(getItem().favorite.getBase().name);
            }
        }
    }
}
