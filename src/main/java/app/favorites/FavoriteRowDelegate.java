/*
 * Shared binding for favorite rows whose items are FavoriteState objects. A full bind runs when
 * RecyclerView supplies no payloads, and named string payloads trigger partial refreshes on the
 * holder. Subclasses narrow matchesItem and create the holders.
 */
package app.favorites;

import androidx.annotation.NonNull;

import hu.torsalor.menetrend.ui.common.recycler.binders.favorites.BaseViewHolder;

import java.util.List;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import app.move.FavoriteState;
import app.ui.callbacks.ItemListener;

public abstract class FavoriteRowDelegate<VH extends BaseViewHolder>
        extends ItemViewDelegate {

    public final ItemListener listener;
    public boolean highlighted;

    public FavoriteRowDelegate(@NonNull ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(@NonNull DelegateViewHolder viewHolder, @NonNull Object item, @NonNull List payloads) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        FavoriteState state = (FavoriteState) item;
        // Payloads are checked independently. A list holding both the color and title payloads
        // refreshes both, and unrecognized payloads cause no update.
        if (payloads.isEmpty()) {
            holder.bind(state);
        }
        if (payloads.contains("PAYLOAD_UPDATE_COLOR")) {
            holder.updateBackground();
        }
        if (payloads.contains("PAYLOAD_UPDATE_TITLE")) {
            holder.updateTitle();
        }
        if (payloads.contains("PAYLOAD_UPDATE_DETAILS")) {
            holder.updateDetails();
        }
        if (payloads.contains("PAYLOAD_UPDATE_EDIT_MODE")) {
            holder.updateHandleVisibility();
        }
    }

    @Override
    public boolean matchesItem(@NonNull Object item) {
        return item instanceof FavoriteState;
    }
}
