/*
 * onDraw fills the full bounds of every attached child that a Callback adapter reports as
 * selected. onDraw paints before the rows, so the tint lies under their views. An adapter that is
 * not a Callback gets no tint.
 */
package decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tints the rows the adapter reports as selected.
 */
public class DividerDecoration3 extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();

    public interface Callback {
        boolean isItemSelected(int position);
    }

    public DividerDecoration3(Context context) {
        paint.setColor(0x1F000000);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (!(adapter instanceof Callback)) {
            return;
        }
        Callback callback = (Callback) adapter;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows without a position are skipped before the adapter is asked, so isItemSelected
            // never gets NO_POSITION.
            if (position != RecyclerView.NO_POSITION && callback.isItemSelected(position)) {
                // Top and bottom both shift by translationY, so the tint follows rows during
                // animations.
                float dy = child.getTranslationY();
                canvas.drawRect(child.getLeft(), child.getTop() + dy, child.getRight(), child.getBottom() + dy, paint);
            }
        }
    }
}
