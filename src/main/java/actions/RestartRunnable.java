/*
 * Holds the restart screen and, when run, launches the entry activity by class name on a cleared
 * new task, then finishes that screen with no transition.
 */
package actions;

import android.content.ComponentName;
import android.content.Intent;

import hu.torsalor.menetrend.ui.secondary.settings.RestartActivity;

/**
 * Posted by RestartActivity once it is on screen: starts the app again from its entry activity on
 * a fresh task, so every screen is rebuilt with the changed settings, and closes the restart
 * screen.
 */
public final class RestartRunnable implements Runnable {

    public final RestartActivity activity;

    public RestartRunnable(RestartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity, "hu.torsalor.menetrend.gui.BootstrapActivity"));
        // Clearing the task drops the screens built with the old settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        // Zero for both animations makes the restart screen disappear without the usual closing
        // transition; the call has to come right after startActivity or finish to take effect.
        activity.overridePendingTransition(0, 0);
    }
}
