/*
 * RecyclerView that can send each child draw through a ViewClipper, so that a child paints only
 * inside its own bounds and outside visible children not yet drawn in the frame. dispatchDraw
 * resets the clipper before the children are drawn, drawChild hands each child to it, and the
 * clipper calls back into drawChildDirect for the actual drawing.
 */
package hu.torsalor.menetrend.ui.common.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ClippingRecyclerView extends RecyclerView implements ViewClipper.ChildDrawer {

    public ViewClipper clipper;

    public ClippingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The clipper is created or dropped only when the mode really changes, and invalidate redraws
     * in the new mode.
     */
    public void setViewClippingEnabled(boolean enabled) {
        if (enabled == (clipper != null)) {
            // Nothing to do.
            return;
        }

        clipper = enabled ? new ViewClipper(this) : null;
        invalidate();
    }

    @Override
    public boolean drawChildDirect(Canvas canvas, View child, long drawingTime) {
        // Goes straight to RecyclerView's drawChild, past the override below, so the clipper does
        // not call back into itself.
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        ViewClipper viewClipper = clipper;
        if (viewClipper != null) {
            viewClipper.prepare();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        ViewClipper viewClipper = clipper;
        return viewClipper != null
            ? viewClipper.drawClipped(canvas, child, drawingTime)
            : super.drawChild(canvas, child, drawingTime);
    }
}
