/*
 * Draws an image from the theme over the bottom-right corner of the drawer list while offline mode
 * is on. MainDrawer sets offlineMode and invalidates the item decorations whenever its offline
 * flag changes. onDrawOver then paints after the rows, so the image lies on top of them.
 */
package app.drawer;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import hu.torsalor.menetrend.szeged.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class OfflineOverlayDecoration extends RecyclerView.ItemDecoration {
    public boolean offlineMode;
    /**
     * Resolved lazily on the first draw in offline mode, and never reset in this class after that.
     */
    public Drawable drawable;

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(state, "state");
        if (!this.offlineMode) {
            return;
        }

        if (this.drawable == null) {
            TypedArray ta = parent.getContext().obtainStyledAttributes(new int[]{R.attr.drawerBackgroundOfflineOverlay});
            Drawable resolvedDrawable = ta.getDrawable(0);
            ta.recycle();
            // Throws if the theme gives no drawable for the attribute.
            Intrinsics.checkNotNullExpressionValue(resolvedDrawable, "resolveDrawableAttr(pare\u2026BackgroundOfflineOverlay)");
            this.drawable = resolvedDrawable;
        }

        // The overlay sits in the bottom right corner, pushed 64dp past the edges.
        float offset = 64 * parent.getResources().getDisplayMetrics().density;
        int offsetX = MathKt.roundToInt(offset);
        int offsetY = MathKt.roundToInt(offset);
        Drawable overlay = this.drawable;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawable");
            throw null;
        }

        int width = parent.getWidth();
        Drawable widthSource = this.drawable;
        if (widthSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawable");
            throw null;
        }

        // With density 2 the offset is 128 px. For a 600 by 1000 px list and a 400 by 300 px
        // drawable, the bounds run from 328, 828 to 728, 1128. That keeps the image at its
        // intrinsic size, with its far corner 128 px beyond the right and bottom edges.
        int left = width - widthSource.getIntrinsicWidth() + offsetX;
        int height = parent.getHeight();
        Drawable heightSource = this.drawable;
        if (heightSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawable");
            throw null;
        }

        overlay.setBounds(left, height - heightSource.getIntrinsicHeight() + offsetY, parent.getWidth() + offsetX, parent.getHeight() + offsetY);
        Drawable drawTarget = this.drawable;
        if (drawTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawable");
            throw null;
        }

        drawTarget.draw(canvas);
    }
}
