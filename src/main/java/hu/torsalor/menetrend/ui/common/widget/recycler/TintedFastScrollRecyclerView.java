/*
 * Fast-scroll RecyclerView that keeps its overscroll edge glows in a chosen colour and can clip
 * children through a ViewClipper, the same way ClippingRecyclerView does. setTintColor stores the
 * colour and applies it at once; after that, each layout pass and each setClipToPadding call
 * applies it again. setViewClippingEnabled turns clipping on or off. dispatchDraw resets the
 * clipper before the children are drawn, and drawChild routes each child through it, which calls
 * back into drawChildDirect.
 */
package hu.torsalor.menetrend.ui.common.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import fastscroll.FastScrollBaseRecyclerView;

import util.CloseableUtils;

public class TintedFastScrollRecyclerView extends FastScrollBaseRecyclerView implements ViewClipper.ChildDrawer {

    public ViewClipper clipper;
    /**
     * Null until setTintColor runs; while it is null, applyTint does nothing.
     */
    public Integer tintColor;

    public TintedFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTint();
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        applyTint();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void applyTint() {
        if (tintColor != null) {
            // The top and bottom glows need not be made here: RecyclerView makes them through
            // the edge effect factory that setTint installs.
            CloseableUtils.setTint(this, tintColor);
        }
    }

    public void setTintColor(final int tintColor) {
        this.tintColor = tintColor;
        // Applied immediately rather than waiting for the next layout pass.
        CloseableUtils.setTint(this, tintColor);
    }

    public void setViewClippingEnabled(boolean enabled) {
        if (enabled == (clipper != null)) {
            // Nothing to do.
            return;
        }

        // The clipper is replaced only when the mode changes; invalidate redraws the children in
        // the new mode.
        clipper = enabled ? new ViewClipper(this) : null;
        invalidate();
    }

    @Override
    public boolean drawChildDirect(Canvas canvas, View child, long drawingTime) {
        // Bypasses the drawChild override so the clipper's own draw call does not re-enter it.
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        ViewClipper viewClipper = clipper;
        if (viewClipper != null) {
            // Clears the clipper's per-child flags before this frame's children are drawn.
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
