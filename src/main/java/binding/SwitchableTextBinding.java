/*
 * Pairs a title TextView and a secondary TextView with a type tag. The constructor stores both
 * views unchanged for every type, and getView returns the title view for every type.
 */
package binding;

import android.widget.TextView;

public final class SwitchableTextBinding {
    public final TextView secondaryView;
    public final TextView titleView;
    public final int type;

    /**
     * Cases 1, 2 and default differ only in the value kept in type; e.g. type 2 still yields
     * titleView from getView.
     */
    public SwitchableTextBinding(TextView titleView, TextView secondaryView, int type) {
        this.type = type;
        switch (type) {
            default:
                this.titleView = titleView;
                this.secondaryView = secondaryView;
                return;
            case 1:
                this.titleView = titleView;
                this.secondaryView = secondaryView;
                return;
            case 2:
                this.titleView = titleView;
                this.secondaryView = secondaryView;
                return;
        }
    }

    public TextView getView() {
        switch (this.type) {
            case 1:
                return this.titleView;
            default:
                return this.titleView;
        }
    }
}
