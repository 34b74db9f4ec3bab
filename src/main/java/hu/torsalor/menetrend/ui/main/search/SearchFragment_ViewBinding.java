package hu.torsalor.menetrend.ui.main.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import u4.b_2;
import u4.c_2;

public final class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Binds the search views and routes back-button clicks to onBackClick; a missing view fails
     * here at bind time rather than later.
     */
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        target.searchInput = c_2.a(c_2.b(source, R.id.search_input, "field 'searchInput'"), R.id.search_input, "field 'searchInput'", EditText.class);
        target.clearButton = c_2.a(c_2.b(source, R.id.btn_clear, "field 'clearButton'"), R.id.btn_clear, "field 'clearButton'", ImageButton.class);
        target.refreshLayout = c_2.a(c_2.b(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = c_2.a(c_2.b(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = c_2.b(source, R.id.empty_container, "field 'emptyView'");
        View view;
        view = c_2.b(source, R.id.btn_back, "method 'onBackClick'");
        // Kept so the click listener's view stays reachable from this binding.
        this.backButton = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.onBackClick();
            }
        });
    }

    public View backButton;
}
