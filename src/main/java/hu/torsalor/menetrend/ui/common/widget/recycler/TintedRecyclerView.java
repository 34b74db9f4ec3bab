/*
 * ClippingRecyclerView that keeps its overscroll edge glows in the colour given to setTintColor,
 * applying it again after every layout pass and every setClipToPadding call. Until setTintColor
 * runs, tintColor is null and nothing is tinted.
 */
package hu.torsalor.menetrend.ui.common.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import util.CloseableUtils;

public final class TintedRecyclerView extends ClippingRecyclerView {

    public Integer tintColor;

    public TintedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTint();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        applyTint();
    }

    public final void applyTint() {
        if (this.tintColor != null) {
            // setTint installs a new edge-effect factory, which drops the glows made in the old colour.
            CloseableUtils.setTint(this, this.tintColor);
        }
    }

    /**
     * Stores the colour so later layouts and padding changes reapply it, and tints at once.
     */
    public final void setTintColor(int color) {
        this.tintColor = color;
        CloseableUtils.setTint(this, color);
    }
}
