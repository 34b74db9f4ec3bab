/*
 * Assigns the search fragment's input field, clear button, refresh layout, recycler view and
 * empty-state container from the inflated layout. It also wires the back button's click to the
 * fragment's onBackClick.
 */
package hu.torsalor.menetrend.ui.main.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SearchFragment_ViewBinding implements Unbinder {
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        target.searchInput = Utils.castView(Utils.findRequiredView(source, R.id.search_input, "field 'searchInput'"), R.id.search_input, "field 'searchInput'", EditText.class);
        target.clearButton = Utils.castView(Utils.findRequiredView(source, R.id.btn_clear, "field 'clearButton'"), R.id.btn_clear, "field 'clearButton'", ImageButton.class);
        target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyView'");
        View view;
        // The back button is not stored on the fragment; only its click is bound, and this binding
        // keeps the view reference.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
        this.backButton = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not trigger
        // onBackClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    /**
     * Holds the view whose click listener this binding installed.
     */
    public View backButton;

    @Override
    public void unbind() {
    }
}
