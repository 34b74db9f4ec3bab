/*
 * Planner settings screen. It loads its preferences from resources, marks the host activity's
 * result as OK on any change so the caller can tell settings were edited, and reports the screen
 * to analytics on resume.
 */
package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.preference.Preference;

import hu.torsalor.menetrend.szeged.R;

public final class DirectionsPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_planner, rootKey);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Activity activity = getActivity();
        // The activity is null when the fragment is detached, so the result is set only while
        // attached.
        if (activity != null) activity.setResult(Activity.RESULT_OK);
        super.onPreferenceChange(preference, newValue);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        analytics.AnalyticsManager.INSTANCE.setCurrentScreen(requireActivity(), "settings", "planner");
    }

}
