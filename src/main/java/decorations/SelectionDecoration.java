/*
 * onDraw checks the adapter once and casts it to SelectionProvider. It then fills the bounds of
 * each attached child whose position the provider marks as selected, shifted by the child's
 * translationY. Drawing in onDraw puts the fill under the row's views.
 */
package decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Highlights the rows the adapter reports as selected, drawing a translucent fill behind them.
 */
public class SelectionDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();

    public interface SelectionProvider {
        boolean isSelected(int position);
    }

    public SelectionDecoration(Context context) {
        paint.setColor(0x1F2196F3);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Also returns when no adapter is set, because instanceof is false for null.
        if (!(parent.getAdapter() instanceof SelectionProvider)) {
            return;
        }
        SelectionProvider provider = (SelectionProvider) parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows being removed have NO_POSITION and are skipped, so the provider only sees valid
            // positions.
            if (position != RecyclerView.NO_POSITION && provider.isSelected(position)) {
                canvas.drawRect(child.getLeft(), child.getTop() + child.getTranslationY(), child.getRight(),
                        child.getBottom() + child.getTranslationY(), paint);
            }
        }
    }
}
