/*
 * Holds row_stop's root and five child views, all filled in by the caller. It has no bind method
 * and does not implement ViewBinding, so getRoot is its own method.
 */
package app.ads4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The views of row_stop: root, then description, direction, distance, name and routes.
 */
public final class RowBinding {
    public final ViewGroup rootView;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;

    public RowBinding(ViewGroup rootView, View firstView, View secondView, View thirdView,
                      View fourthView, View fifthView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    public ViewGroup getRoot() {
        return rootView;
    }
}
