/*
 * Follows the view-binding pattern: inflate creates the layout and hands it to bind, which finds
 * the list and wraps both views. The root is the SwipeRefreshLayout itself, so root and
 * refreshLayout always refer to the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.recycler.ClippingRecyclerView;

/**
 * View binding of fragment_favorites: the pull-to-refresh layout and the favorites list in it.
 */
public final class FragmentFavoritesBinding implements ViewBinding {
    public final SwipeRefreshLayout root;
    public final SwipeRefreshLayout refreshLayout;
    public final ClippingRecyclerView recyclerView;

    private FragmentFavoritesBinding(SwipeRefreshLayout root, ClippingRecyclerView recyclerView) {
        this.root = root;
        this.refreshLayout = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    public static FragmentFavoritesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand, because inflate with attach set to
        // true would return the parent and bind would get the wrong view.
        View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFavoritesBinding bind(View root) {
        // Looks for the list below the root.
        ClippingRecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
        if (recyclerView == null) {
            // Fails at once, naming the missing id's resource, when the layout has no view with
            // that id.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.recycler_view));
        }
        // The cast throws ClassCastException when bind is given a view that isn't a
        // SwipeRefreshLayout.
        return new FragmentFavoritesBinding((SwipeRefreshLayout) root, recyclerView);
    }
}
