/*
 * Draws RecyclerView children so that each one paints only inside its own decorated bounds, minus
 * the areas of visible children not yet drawn in the current frame. The owning view must implement
 * ChildDrawer and call prepare once per frame before drawClipped runs for each child; prepare
 * clears the flags that drawClipped sets as children are drawn. Each rectangle is moved by the
 * child's translation, so clipping follows where a child is drawn, not where it was laid out.
 */
package hu.torsalor.menetrend.ui.common.widget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewClipper {

    public final RecyclerView recyclerView;
    /**
     * Indexed by child position; true once that child has been drawn in this frame.
     */
    public boolean[] coveredFlags;
    public Rect clipRect;

    public ViewClipper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void prepare() {
        int childCount = recyclerView.getChildCount();
        if (coveredFlags == null || coveredFlags.length < childCount) {
            // Grows only when there are more children than slots, with room to spare: 10 children
            // give max(16, 21) = 21 slots.
            coveredFlags = new boolean[Math.max(16, childCount * 2 + 1)];
        }
        // Cleared every frame, because flags left from the last frame would stop children from
        // being excluded.
        for (int i = 0; i < coveredFlags.length; i++) {
            coveredFlags[i] = false;
        }
        if (clipRect == null) {
            clipRect = new Rect();
        }
    }

    public boolean drawClipped(Canvas canvas, View child, long drawingTime) {
        int childCount = recyclerView.getChildCount();
        if (childCount == 1) {
            // A single child cannot be covered by others, so no clipping is needed.
            return ((ChildDrawer) recyclerView).drawChildDirect(canvas, child, drawingTime);
        }

        // Saved so that the clip changes below can be undone by restoreToCount after drawing.
        final int saveId = canvas.save();

        recyclerView.getDecoratedBoundsWithMargins(child, clipRect);
        // The int casts drop any fraction of the translation, so a rectangle can be off by up to
        // one pixel.
        clipRect.offset((int) child.getTranslationX(), (int) child.getTranslationY());
        canvas.clipRect(clipRect);

        // Exclude the bounds of visible children that are drawn after this one.
        for (int i = 0; i < childCount; i++) {
            View childAbove = recyclerView.getChildAt(i);
            if (childAbove == child) {
                // Marking this child as drawn means children drawn later do not cut its area out
                // of their own clip.
                coveredFlags[i] = true;
            } else if (!coveredFlags[i]
                    && childAbove.getVisibility() == View.VISIBLE && childAbove.getAlpha() != 0) {
                // clipRect is reused here; the child's own clip is already on the canvas, so
                // overwriting the rectangle does not change it.
                recyclerView.getDecoratedBoundsWithMargins(childAbove, clipRect);
                clipRect.offset(
                        (int) childAbove.getTranslationX(), (int) childAbove.getTranslationY());
                // DIFFERENCE removes this rectangle from the current clip.
                canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
            }
        }

        // Passes on the normal drawChild result, which reports whether the child needs more
        // drawing.
        final boolean more = ((ChildDrawer) recyclerView).drawChildDirect(canvas, child, drawingTime);
        canvas.restoreToCount(saveId);
        return more;
    }

    /**
     * The RecyclerView given to ViewClipper must implement this, because drawClipped casts the
     * RecyclerView to ChildDrawer.
     */
    public interface ChildDrawer {

        boolean drawChildDirect(Canvas canvas, View child, long drawingTime);
    }
}
