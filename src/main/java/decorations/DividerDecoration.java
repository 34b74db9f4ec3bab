/*
 * onDraw goes through the attached children and skips those without an adapter position and the
 * last item. It then asks an adapter that implements Callback whether both neighbours are regular
 * and whether the row wants a divider. Both Callback methods default to true, so an adapter can
 * override just one of them.
 */
package decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a thin line below each row that is followed by another row. When the adapter is a
 * {@link Callback}, only rows between two regular rows are divided.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    /**
     * One dp in pixels, taken from the display density.
     */
    public final float height;

    public interface Callback {
        /**
         * Because of the default, an adapter that implements Callback and overrides nothing gets
         * dividers between all rows.
         */
        default boolean isRegularItemAt(int position) {
            return true;
        }

        /**
         * Whether a divider is drawn below the row at position.
         */
        default boolean shouldDrawDivider(int position) {
            return true;
        }
    }

    /**
     * Adapters of lists with selectable rows tell which rows are selected.
     */
    public interface Provider {
        boolean isSelected(int position);
    }

    public DividerDecoration(Context context) {
        paint.setColor(0x1F000000);
        height = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        Callback callback = adapter instanceof Callback ? (Callback) adapter : null;
        // Read once per draw; position + 1 >= count marks the last item.
        int count = adapter.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position + 1 >= count) {
                continue;
            }
            // Example: if rows 2 and 3 are regular but shouldDrawDivider(2) is false, no line is
            // drawn under row 2; if row 4 is not regular, the line under row 3 is dropped as well.
            if (callback != null && !(callback.isRegularItemAt(position) && callback.isRegularItemAt(position + 1)
                    && callback.shouldDrawDivider(position))) {
                continue;
            }
            // translationY tracks item animations, so the line moves with its row.
            float bottom = child.getBottom() + child.getTranslationY();
            canvas.drawRect(child.getLeft(), bottom - height, child.getRight(), bottom, paint);
        }
    }
}
