/*
 * Holds a place row's root layout and its four child views, all set once by the constructor and
 * never reassigned, so the row's views are read from these fields after a single lookup.
 */
package placerow;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The views of a place row (row_place), in the order PlaceAdapter looks them up: the description,
 * the icon, the name and the routes line.
 */
public final class ServiceAlertRowBinding {
    public final LinearLayout root;
    /**
     * The names give only the position; which view each field holds follows the lookup order given
     * in the class comment.
     */
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;

    public ServiceAlertRowBinding(LinearLayout root, View firstView, View secondView, View thirdView, View fourthView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
