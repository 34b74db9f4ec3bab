/*
 * post wraps the task in a Runnable for View.post. The task therefore runs later on the main
 * thread, never synchronously, and gets the same view back.
 */
package views;

import android.view.View;

/**
 * Runs work for a view on the main thread once the view's current layout pass is done.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public interface ViewTask {
        void run(View view);
    }

    public static void post(final View view, final ViewTask task) {
        view.post(new Runnable() {
            @Override
            public void run() {
                task.run(view);
            }
        });
    }
}
