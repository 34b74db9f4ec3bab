/*
 * Holds the root and four other views of one service alert row as fields; the constructor only
 * stores the views it is given, and nothing here looks views up.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of row_service_alert: the alert's date span, icon, route pills and title. */
public final class ServiceAlertRowBinding {
    public final RelativeLayout root;
    public final TextView dateView;
    public final ImageView iconView;
    public final TextView routesView;
    public final TextView titleView;

    public ServiceAlertRowBinding(RelativeLayout root, TextView dateView, ImageView iconView, TextView routesView, TextView titleView) {
        this.root = root;
        this.dateView = dateView;
        this.iconView = iconView;
        this.routesView = routesView;
        this.titleView = titleView;
    }

    /**
     * Returns the row's RelativeLayout as a plain View.
     */
    public View getRoot() {
        return root;
    }
}
