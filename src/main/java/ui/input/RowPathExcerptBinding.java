/*
 * Holds the row's three text views and its RelativeLayout root, all passed in ready-made. getRoot
 * returns that layout, which is the view the list shows for the path.
 */
package ui.input;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of layout row_path_excerpt: one planned path in the planner's result list.
 */
public final class RowPathExcerptBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView durationView;
    public final TextView startStopTimeView;
    public final TextView stepsView;

    public RowPathExcerptBinding(RelativeLayout rootView, TextView durationView, TextView startStopTimeView, TextView stepsView) {
        this.rootView = rootView;
        this.durationView = durationView;
        this.startStopTimeView = startStopTimeView;
        this.stepsView = stepsView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
