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

/**
 * Row delegate for separators between favorites: a heading with the separator's name, if any.
 */
public final class SeparatorRowDelegate
        extends FavoriteRowDelegate<SeparatorRowDelegate.SeparatorViewHolder> {

    public SeparatorRowDelegate(@NonNull ItemListener listener) {
        super(listener);
    }

    @Override
    public boolean matchesItem(@NonNull Object item) {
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
        public void updateTitle() {
            CharSequence name = getItem().favorite.getBase().name;
            getNameView().setText(name);
            getNameView().setVisibility(name == null || name.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
