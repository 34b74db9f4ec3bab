/*
 * Supplies the folder row for the favorites list. It matches FavoriteState items that wrap a
 * FolderFavorite, inflates the folder layout and builds a holder whose name text is restyled once
 * at creation. A placeholder string is shown when the folder has no name.
 */
package app.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.StreamCopier;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.recycler.binders.favorites.BaseViewHolder;

import app.recycler.delegates.DelegateViewHolder;

import app.favorite.FolderFavorite;
import app.move.FavoriteState;
import app.ui.callbacks.ItemListener;

public final class FolderRowDelegate
        extends FavoriteRowDelegate<FolderRowDelegate.FolderViewHolder> {

    public FolderRowDelegate(@NonNull ItemListener listener) {
        super(listener);
    }

    @Override
    public boolean matchesItem(@NonNull Object item) {
        // The super check runs first, so the cast only happens on a FavoriteState. Folder
        // favorites wrapped in anything else are not matched.
        return super.matchesItem(item) && ((FavoriteState) item).favorite instanceof FolderFavorite;
    }

    @NonNull
    @Override
    public DelegateViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.favorite_row_folder, parent, false);
        return new FolderViewHolder(view, this, listener);
    }

    public static final class FolderViewHolder extends BaseViewHolder {

        public FolderViewHolder(@NonNull View view, @NonNull FavoriteRowDelegate<?> delegate, @NonNull ItemListener listener) {
            super(view, delegate, listener);
            TextView nameView = getNameView();
            // Styling happens once per holder rather than per bind: size 15 and the theme's
            // textColorSecondary, resolved from the view's context.
            StreamCopier.applySubtitleStyle(nameView, 15, StreamCopier.resolveAttrColor(nameView.getContext(), R.attr.textColorSecondary));
        }

        @Override
        public void updateTitle() {
            CharSequence name = getItem().favorite.getBase().name;
            // Both null and empty names fall back to the unnamed-folder resource. Example: a name
            // of "" shows that string.
            if (name == null || name.length() == 0) {
                getNameView().setText(R.string.unnamed_folder);
            } else {
                getNameView().setText(getItem().favorite.getBase().name);
            }
        }
    }
}
