package notificationrow;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The views of row_notification: its frame and the text inside it.
 */
public final class NotificationRowBinding {
    public final FrameLayout rootView;
    public final TextView firstView;

    public NotificationRowBinding(FrameLayout rootView, TextView firstView) {
        this.rootView = rootView;
        this.firstView = firstView;
    }
}
