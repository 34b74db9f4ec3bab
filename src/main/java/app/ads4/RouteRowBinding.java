/*
 * View binding for one route row: bind looks up each child by id in the given root and stores it,
 * and getRoot hands back that root as ViewBinding requires. Fields are set once and are never
 * looked up again.
 */
package app.ads4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import hu.torsalor.menetrend.szeged.R;

/**
 * View binding of a route row (row_route): the route's colour marker, its names and description,
 * and the badges of its flags (first door, accessibility, special pricing, replacement).
 */
public final class RouteRowBinding implements ViewBinding {

    public final LinearLayout root;
    public final View colorMarkerView;
    public final TextView shortNameView;
    public final TextView descriptionView;
    public final TextView longNameView;
    public final ImageView firstDoorView;
    public final ImageView accessibilityView;
    public final ImageView specialPricingView;
    public final ImageView replacementView;

    public RouteRowBinding(LinearLayout root, View colorMarkerView, TextView shortNameView,
                           TextView descriptionView, TextView longNameView, ImageView firstDoorView,
                           ImageView accessibilityView, ImageView specialPricingView,
                           ImageView replacementView) {
        this.root = root;
        this.colorMarkerView = colorMarkerView;
        this.shortNameView = shortNameView;
        this.descriptionView = descriptionView;
        this.longNameView = longNameView;
        this.firstDoorView = firstDoorView;
        this.accessibilityView = accessibilityView;
        this.specialPricingView = specialPricingView;
        this.replacementView = replacementView;
    }

    /**
     * Returns the LinearLayout type, narrower than ViewBinding's View, so callers can use layout
     * methods without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RouteRowBinding bind(View view) {
        // The root must be a LinearLayout, or the cast throws ClassCastException. Each
        // findViewById takes its type from the matching constructor parameter, so a view of the
        // wrong class fails at that lookup, and an id missing from the layout gives null, which
        // the constructor stores as it is.
        return new RouteRowBinding((LinearLayout) view,
                view.findViewById(R.id.colorMarkerView),
                view.findViewById(R.id.shortNameView),
                view.findViewById(R.id.descriptionView),
                view.findViewById(R.id.longNameView),
                view.findViewById(R.id.firstDoorView),
                view.findViewById(R.id.accessibilityView),
                view.findViewById(R.id.specialPricingView),
                view.findViewById(R.id.replacementView));
    }
}
