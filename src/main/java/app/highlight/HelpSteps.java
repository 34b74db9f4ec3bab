/*
 * Pairs a layout resource to inflate with the highlight trackers shown over it.
 */
package app.highlight;

import java.util.List;

public class HelpSteps {
    public final int layoutRes;
    public final List<HighlightTracker> steps;

    public HelpSteps(int layoutRes, List<HighlightTracker> steps) {
        this.layoutRes = layoutRes;
        this.steps = steps;
    }
}
