/*
 * Holds a FrameLayout root and a TextView title together with an integer type tag. Every
 * constructor branch stores the same two views, so instances differ only in the type field.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.TextView;

public final class FrameTextBinding {
    public final FrameLayout root;
    public final TextView titleView;
    public final int type;

    public FrameTextBinding(FrameLayout root, TextView titleView, int type) {
        this.type = type;
        switch (type) {
            default:
                this.root = root;
                this.titleView = titleView;
                return;
            case 1:
                this.root = root;
                this.titleView = titleView;
                return;
        }
    }
}
