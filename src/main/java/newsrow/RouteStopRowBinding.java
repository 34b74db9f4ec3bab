package newsrow;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The views of row_news: root, then date, description and title.
 */
public final class RouteStopRowBinding {
    public final RelativeLayout rootView;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public RouteStopRowBinding(RelativeLayout rootView, View firstView, View secondView, View thirdView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }
}
