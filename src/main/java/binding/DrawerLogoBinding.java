/*
 * Plain holder of the three views of drawer_logo. It has no inflate or bind, so callers find the
 * views themselves and pass them in.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The views of the drawer's logo row (layout drawer_logo).
 */
public final class DrawerLogoBinding {
    public final LinearLayout root;
    public final ImageView imageView;
    public final View statusBarScrimView;

    public DrawerLogoBinding(LinearLayout root, ImageView imageView, View statusBarScrimView) {
        this.root = root;
        this.imageView = imageView;
        this.statusBarScrimView = statusBarScrimView;
    }
}
