/*
 * Lifts a RecyclerView item above its siblings while ItemTouchHelper drags it, then restores its
 * earlier elevation when the interaction ends. onChildDraw raises the item once per drag, guarded
 * by the shared elevated flag, and clearView undoes it. A single saved value serves the whole
 * callback, so only one raised item is tracked at a time.
 */
package app.elevation;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ElevationDragCallback extends ItemTouchHelper.SimpleCallback {

    public boolean elevated = false;
    public float savedElevation = 0f;
    public float liftOffset = 1f;

    public ElevationDragCallback(int dragDirs, int swipeDirs, float liftOffset) {
        super(dragDirs, swipeDirs);
        this.liftOffset = liftOffset;
    }

    @Override
    public void clearView(RecyclerView r, RecyclerView.ViewHolder vh) {
        super.clearView(r, vh);

        applyElevation(r, vh, false);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Passes false instead of isCurrentlyActive, so the base class never draws the item as
        // active and elevation is set only by applyElevation.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, false);

        if (isCurrentlyActive && !elevated)
            applyElevation(recyclerView, viewHolder, true);
    }

    public void applyElevation(RecyclerView r, RecyclerView.ViewHolder vh, boolean elevated) {
        if (elevated) {
            savedElevation = vh.itemView.getElevation();
            // lift the dragged item above the highest child
            float maxTransZ = 0f;
            for (int i = 0, n = r.getChildCount(); i < n; i++) {
                maxTransZ = Math.max(maxTransZ, r.getChildAt(i).getElevation());
            }
            // Example: children at elevations 2, 4 and 8 with liftOffset 1 give 9. The loop also
            // counts the dragged view itself.
            vh.itemView.setElevation(maxTransZ + this.liftOffset);
            this.elevated = true;
        } else {
            vh.itemView.setElevation(savedElevation);
            savedElevation = 0f;
            this.elevated = false;
        }
    }
}
