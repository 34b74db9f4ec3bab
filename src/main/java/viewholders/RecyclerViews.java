/*
 * forEachHolder walks the list's current child views by index. Only the rows attached at that
 * moment are visited, not recycled or cached holders, and a child without a holder is skipped.
 */
package viewholders;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers over the rows a RecyclerView currently shows.
 */
public final class RecyclerViews {
    private RecyclerViews() {
    }

    /**
     * Runs the action on the view holder of every attached row.
     */
    public static void forEachHolder(RecyclerView recyclerView, Consumer<RecyclerView.ViewHolder> action) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder != null) {
                action.accept(holder);
            }
        }
    }
}
