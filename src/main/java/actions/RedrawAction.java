/*
 * A stateless per-row action that asks the row's own RecyclerView adapter to bind the row again at
 * its current position.
 */
package actions;

import android.view.ViewParent;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Applied to each shown row on the periodic redraw: the row is bound again, so its times are
 * shown anew (and a station row asks for fresh arrivals once its own are stale).
 */
public final class RedrawAction implements Consumer<RecyclerView.ViewHolder> {
    public static final RedrawAction INSTANCE = new RedrawAction();

    @Override
    public void accept(RecyclerView.ViewHolder holder) {
        // A holder whose view is not currently inside a RecyclerView is skipped, because there is
        // no adapter to notify.
        ViewParent parent = holder.itemView.getParent();
        // NO_POSITION means the holder no longer maps to an adapter item, for example while it is
        // being removed, so nothing is notified for it.
        int position = holder.getAdapterPosition();
        if (parent instanceof RecyclerView && position != RecyclerView.NO_POSITION) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) parent).getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }
}
