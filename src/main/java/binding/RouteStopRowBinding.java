/*
 * Groups the four views of one route stop row so callers use fields instead of looking each up;
 * the constructor stores them as given, and getRoot returns the row's layout.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of row_route_stop: root, then description, name and time.
 */
public final class RouteStopRowBinding {
    public final LinearLayout root;
    public final TextView descriptionView;
    public final TextView nameView;
    public final TextView timeView;

    public RouteStopRowBinding(LinearLayout root, TextView descriptionView, TextView nameView, TextView timeView) {
        this.root = root;
        this.descriptionView = descriptionView;
        this.nameView = nameView;
        this.timeView = timeView;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
