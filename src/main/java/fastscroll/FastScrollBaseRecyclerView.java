/*
 * A RecyclerView subclass with only the XML-inflation constructor, so layouts can name it; it adds
 * no behaviour of its own.
 */
package fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the long lists that offer fast scrolling (stops, routes). The fast-scroll library it
 * came from is not served, so it scrolls as a plain RecyclerView.
 */
public class FastScrollBaseRecyclerView extends RecyclerView {
    public FastScrollBaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
