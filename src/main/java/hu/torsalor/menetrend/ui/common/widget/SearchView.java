/*
 * An AppCompat SearchView with its internal layout flattened. At construction, left margins and
 * all padding are stripped from every descendant, and the query text field is looked up and kept.
 * Because setOnQueryTextListener is overridden to remember the listener, onActionViewExpanded can
 * detach it temporarily. That lets expansion keep the previous query instead of losing it, then
 * select the whole query.
 */
package hu.torsalor.menetrend.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public final class SearchView extends androidx.appcompat.widget.SearchView {

    public OnQueryTextListener queryTextListener;
    public EditText searchSrcText;

    public SearchView(Context context) {
        super(context);
        clearMargins(this);
        // Looked up after the base constructor has inflated its layout; the result may be null,
        // which onActionViewExpanded checks.
        searchSrcText = (EditText)findViewById(hu.torsalor.menetrend.szeged.R.id.search_src_text);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearMargins(this);
        searchSrcText = (EditText)findViewById(hu.torsalor.menetrend.szeged.R.id.search_src_text);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearMargins(this);
        searchSrcText = (EditText)findViewById(hu.torsalor.menetrend.szeged.R.id.search_src_text);
    }

    /**
     * Recurses depth-first into nested groups. Only leftMargin is zeroed, so other margins are
     * kept. Padding is zeroed on every child but not on the group passed in, so the SearchView
     * itself keeps its own padding.
     */
    public final void clearMargins(ViewGroup group) {
        int childCount = group.getChildCount();
        if (childCount > 0) {
            int index = 0;
            do {
                View child = group.getChildAt(index++);
                if (child instanceof ViewGroup) {
                    clearMargins((ViewGroup)child);
                }

                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = 0;
                }

                child.setPadding(0, 0, 0, 0);
            } while (index < childCount);
        }
    }

    @Override
    public void onActionViewExpanded() {
        // Keep the query across the base call without notifying the listener, then select it.
        CharSequence query = this.getQuery();
        OnQueryTextListener listener = this.getOnQueryTextListener();
        // Detaching the listener stops the base call and setQuery from firing text-change
        // callbacks.
        this.setOnQueryTextListener(null);
        super.onActionViewExpanded();
        // Passing false restores the text without submitting it.
        this.setQuery(query, false);
        this.setOnQueryTextListener(listener);

        if (searchSrcText != null && query.length() > 0) {
            // Selects the whole query (for "Tisza", 0 to 5) so that typing replaces it.
            searchSrcText.setSelection(0, query.length());
        }
    }

    public final OnQueryTextListener getOnQueryTextListener() {
        return queryTextListener;
    }

    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        // Stored here so getOnQueryTextListener can return it during expansion.
        queryTextListener = listener;
    }

}
