/*
 * Shows one full-screen help overlay at a time over the activity's content and remembers, in
 * private shared preferences, which keys were already shown. show installs the steps and fades the
 * overlay in, with the manager as the overlay's listener so it can handle the close button itself
 * and forward other clicks, inflation and layout to the caller's listener. dismiss hides the
 * overlay and, when resetting, records the key, clears the session and notifies that listener.
 * shouldShow admits a key only if help is enabled, the key is unshown and no overlay is open.
 */
package app.highlight;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;

public class HelpManager implements HelpListener {
	public static SharedPreferences prefs;

	/**
	 * Opens the store once; the constructor calls it, so instance methods can read prefs directly.
	 */
	public static void initPrefs() {
		if (prefs != null)
			return;

		prefs = App.getInstance().getSharedPreferences("help-manager", Context.MODE_PRIVATE);
	}

	/**
	 * Forgets which help overlays were shown, so each one shows again.
	 */
	public static void reset() {
		initPrefs();
		prefs.edit().clear().apply();
	}

	public MainActivity activity;

	public String currentKey;

	public HelpListener listener;

	public HelpOverlayView overlay;

	public HelpManager(MainActivity activity) {
		initPrefs();

		this.activity = activity;
		overlay = new HelpOverlayView(activity);
		ViewGroup rootView = activity.findViewById(android.R.id.content);
		rootView.addView(overlay,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		overlay.setPadding(activity.contentInsets.left,
				activity.contentInsets.top,
				activity.contentInsets.right,
				activity.contentInsets.bottom);

		overlay.setVisibility(View.GONE);
	}

	public final void dismiss(boolean animate, boolean reset) {
		HelpOverlayView preparedOverlay = overlay;
		HelpListener listener = null;

		if (preparedOverlay.getVisibility() != View.GONE) {
			if (animate) {
				final HelpOverlayView finalOverlay = preparedOverlay;
				// Stays set until OverlayAnimationListener hides the view when the 300 ms fade
				// ends.
				preparedOverlay.fadingOut = true;
				Animation anim = new AlphaAnimation(1, 0);
				anim.setDuration(300L);
				anim.setAnimationListener(new OverlayAnimationListener(finalOverlay));
				preparedOverlay.startAnimation(anim);
			} else {
				preparedOverlay.clearAnimation();
				preparedOverlay.fadingOut = false;
				preparedOverlay.setVisibility(View.GONE);
			}
		}
		// Without reset only the view hides; key and listener stay and nothing is recorded.
		if (reset) {
			if (currentKey != null) {
				initPrefs();
				prefs.edit().putBoolean("screen_shown_" + currentKey, true).apply();
			}
			// Captured before the fields are cleared, so the callback sees no overlay open and may
			// show another.
			listener = this.listener;

			currentKey = null;
			this.listener = null;
			preparedOverlay.contentView = null;
			preparedOverlay.removeAllViews();

			if (listener != null) {
				listener.onOverlayClosed(true);
			}
		}
	}

	public boolean shouldShow(String key) {
		if (!App.getInstance().preferences.getBoolean("pref_show_help", true)) {
			return false;
		}

		if (prefs.getBoolean("screen_shown_" + key, false))
			return false;

		return currentKey == null;
	}

	public synchronized void show(HelpSteps steps, String key, HelpListener listener) {
		// A second show replaces the open overlay at once, recording its key as shown and
		// notifying its listener.
		if (currentKey != null) {
			Object[] objArr = new Object[1];
			objArr[0] = key;
			timber.log.Timber.w("Attempted to open help overlay twice: %s", objArr);
			dismiss(false, true);
		}

		this.listener = listener;
		currentKey = key;
		overlay.setListener(this);
		overlay.setHelpOverlay(steps);
		overlay.setVisibility(View.VISIBLE);
		Animation anim = new AlphaAnimation(0, 1);
		anim.setDuration(300L);
		overlay.startAnimation(anim);
	}

	public void onItemClicked(int id) {
		// The close button is handled here and never reaches the caller's listener.
		if (id == R.id.help_overlay_close)
			dismiss(true, true);
		else if (listener != null) {
			listener.onItemClicked(id);
		}
	}

	public void onOverlayClosed(boolean user) {

	}

	public void onViewInflated(View view) {
		if (listener != null) {
			listener.onViewInflated(view);
		}
	}

	public void onViewLaidOut(View view) {
		if (listener != null) {
			listener.onViewLaidOut(view);
		}
	}
}
