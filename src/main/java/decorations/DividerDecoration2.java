/*
 * RecyclerView calls getItemOffsets for each row as it lays the row out. The method first clears
 * the rect and then lets a Callback adapter fill it for that row's position, passing the density.
 */
package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the offsets of each row to the adapter, which works them out from the row's position
 * (and the screen density).
 */
public class DividerDecoration2 extends RecyclerView.ItemDecoration {
    public final float density;

    public interface Callback {
        void getItemOffsets(int position, Rect outRect, View view, float density);
    }

    public DividerDecoration2(android.content.Context context) {
        // Pixels per dp, for the adapter's conversions; for example, 8dp is 8 * density pixels.
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The rect is cleared first, so a row of an adapter that is not a Callback, or a row
        // without a position, gets zero offsets.
        outRect.set(0, 0, 0, 0);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (adapter instanceof Callback && position != RecyclerView.NO_POSITION) {
            ((Callback) adapter).getItemOffsets(position, outRect, view, density);
        }
    }
}
