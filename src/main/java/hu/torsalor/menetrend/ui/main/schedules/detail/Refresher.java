/*
 * Coalesces refresh requests into one run of the action on the main looper, with a way to drop a
 * queued run.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its action on the main thread once for any number of refresh() calls made before it runs.
 */
public final class Refresher {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable action;
    /**
     * Read and written only on the main thread: by the caller of refresh() and by the posted
     * runnable.
     */
    public boolean pending;

    public Refresher(Runnable action) {
        this.action = action;
    }

    public void refresh() {
        if (pending) return;
        pending = true;
        handler.post(() -> {
            // Cleared before the action runs, so a refresh() made from inside the action queues
            // one more run instead of being swallowed.
            pending = false;
            action.run();
        });
    }

    public void cancel() {
        pending = false;
        // The handler belongs to this instance, so this removes only its own queued run.
        handler.removeCallbacksAndMessages(null);
    }
}
