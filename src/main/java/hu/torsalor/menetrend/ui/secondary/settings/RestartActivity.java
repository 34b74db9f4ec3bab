/*
 * restart sets the static restartPending flag and opens this activity with no transition
 * animation. The new activity then posts a RestartRunnable on its decor view, which runs on the
 * main thread 100 ms after onCreate.
 */
package hu.torsalor.menetrend.ui.secondary.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import actions.RestartRunnable;

public final class RestartActivity extends Activity {
	public static boolean restartPending = false;

	public static final void restart(Activity activity) {
		restartPending = true;
		Context baseContext = activity.getApplicationContext();
		activity.startActivity(new Intent(baseContext, RestartActivity.class));
		// Passing 0 for both animations makes the switch to this activity instant.
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().getDecorView().postDelayed(new RestartRunnable(this), 100L);
	}
}
