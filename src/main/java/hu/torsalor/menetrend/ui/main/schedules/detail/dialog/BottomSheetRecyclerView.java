/*
 * Three nested-scrolling dispatch hooks share one test, a negative vertical delta or velocity
 * while canScrollVertically(-1) holds; when it passes, the parent is skipped and false is
 * returned, otherwise the default dispatch runs.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

// While the list can still scroll up, upward scrolls and flings stay in the list
// instead of being passed on to the enclosing bottom sheet.
public final class BottomSheetRecyclerView extends RecyclerView {

    public BottomSheetRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean dispatchNestedFling(final float velocityX, final float velocityY, final boolean consumed) {
        // False here means the parent is never offered the leftover fling.
        return velocityY < 0.0f && this.canScrollVertically(-1) ?
                false :
                super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(final float velocityX, final float velocityY) {
        // False reports that the parent consumed nothing, so the list goes on to fling itself.
        return velocityY < 0.0f && this.canScrollVertically(-1) ?
                false :
                super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(
            final int dx, final int dy, final int[] array, final int[] array2, final int n) {
        // For dy = -20 with content above, the consumed arrays are left unwritten, so the list
        // scrolls the whole 20 pixels itself.
        return dy < 0 && this.canScrollVertically(-1) ?
                false :
                super.dispatchNestedPreScroll(dx, dy, array, array2, n);
    }
}
