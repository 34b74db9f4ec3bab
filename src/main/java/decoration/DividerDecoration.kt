/*
 * onDraw goes through the attached children. For each one that has an adapter position and a next
 * item, it draws a band one density unit high along the child's bottom edge. The band follows
 * translationY, so it moves with animated rows.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a thin line between two neighbouring rows that can both be selected. An adapter that is a
 * Callback says which rows can; without one, every row can.
 */
class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    interface Callback {
        fun isItemSelectable(position: Int): Boolean
    }

    private val paint = Paint().apply { color = 0x1F000000 }
    /**
     * Pixels per dp, so the line is one dp high.
     */
    private val height = context.resources.displayMetrics.density

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val callback = adapter as? Callback
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Skips rows without an adapter position, such as rows being removed, and skips the
            // last item, so no line is drawn under the end of the list.
            if (position == RecyclerView.NO_POSITION || position + 1 >= adapter.itemCount) continue
            // Both this row and the next must be selectable. Example: if rows 3 and 4 are
            // selectable and row 5 isn't, a line is drawn below row 3 only.
            if (callback != null && !(callback.isItemSelectable(position) && callback.isItemSelectable(position + 1))) continue
            val bottom = child.bottom + child.translationY
            canvas.drawRect(child.left.toFloat(), bottom - height, child.right.toFloat(), bottom, paint)
        }
    }
}
