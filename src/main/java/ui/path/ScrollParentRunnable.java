/*
 * Scrolls the adapter container's parent to the given vertical offset at x 0, such as the value
 * saveState stores under path_adapter_scroll_y.
 */
package ui.path;

import android.view.View;

public final class ScrollParentRunnable implements Runnable {
    public final PathAdapter adapter;
    public final int $scrollY;

    public ScrollParentRunnable(PathAdapter pathAdapter, int scrollY) {
        this.adapter = pathAdapter;
        this.$scrollY = scrollY;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PathAdapter this$0 = this.adapter;
        int $scrollY = this.$scrollY;
        ((View) this$0.container.getParent()).scrollTo(0, $scrollY);
    }
}
