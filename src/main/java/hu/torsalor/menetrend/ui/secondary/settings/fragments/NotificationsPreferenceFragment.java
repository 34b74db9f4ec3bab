/*
 * Notification settings screen. It loads its preferences, removes one entry depending on the
 * platform version, and reports the screen to analytics on resume.
 */
package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;

import hu.torsalor.menetrend.szeged.R;

public final class NotificationsPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_notifications, rootKey);

        // On API 26 and later "default_group" is removed, and below that
        // "notification_preferences_link", so exactly one of the two remains.
        Preference preferenceToRemove = findPreference(Build.VERSION.SDK_INT >= 26
                ? "default_group"
                : "notification_preferences_link");
        getPreferenceScreen().removePreference(preferenceToRemove);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.AnalyticsManager.INSTANCE.setCurrentScreen(requireActivity(), "settings", "notifications");
    }

}
