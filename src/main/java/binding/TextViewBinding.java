/*
 * Pairs a title and a subtitle TextView with a type tag. The drawer delegates pass the same
 * TextView for both, and getView returns the title view whatever the type.
 */
package binding;

import android.widget.TextView;

public final class TextViewBinding {
    public final TextView subtitleView;
    public final TextView titleView;
    public final int type;

    public TextViewBinding(TextView titleView, TextView subtitleView, int type) {
        this.type = type;
        switch (type) {
            default:
                this.titleView = titleView;
                this.subtitleView = subtitleView;
                return;
            case 1:
                this.titleView = titleView;
                this.subtitleView = subtitleView;
                return;
        }
    }

    /**
     * Type 0 and any other value both return titleView.
     */
    public TextView getView() {
        int i = this.type;
        switch (i) {
            case 0:
                return this.titleView;
            default:
                return this.titleView;
        }
    }
}
