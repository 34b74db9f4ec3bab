/*
 * onDrawOver runs after the rows are drawn, so the text appears on top of them. It looks only at
 * the first attached child and asks a HeaderProvider adapter whether that position has a header
 * and what its name is. It then draws the name at a fixed inset from the list's padding.
 */
package decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the section name of the topmost row (for example the first letter of an alphabetical
 * list) over the top of the list, where rows that have a section header give one.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public interface HeaderProvider {
        boolean hasSectionHeader(int position);

        String getSectionName(int position);
    }

    public StickyHeaderDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0x8A000000);
        // 16dp in pixels; for example, a density of 2 gives 32 pixel text.
        paint.setTextSize(16 * density);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (!(adapter instanceof HeaderProvider) || parent.getChildCount() == 0) {
            return;
        }
        // Child 0 is taken as the top row; nothing is drawn while it has no adapter position.
        View top = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(top);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        HeaderProvider provider = (HeaderProvider) adapter;
        if (!provider.hasSectionHeader(position)) {
            return;
        }
        String name = provider.getSectionName(position);
        if (name == null || name.isEmpty()) {
            return;
        }
        // x and y are 16dp and 24dp inside the padding, and y is the text baseline. Example: with
        // a density of 2 and no padding, the text starts at x = 32px with its baseline at 48px.
        canvas.drawText(name, parent.getPaddingLeft() + 16 * density, parent.getPaddingTop() + 24 * density, paint);
    }
}
