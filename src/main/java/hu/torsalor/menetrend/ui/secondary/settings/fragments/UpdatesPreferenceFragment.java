/*
 * Update settings screen: loads its preferences from resources, gets summaries and tinted icons
 * from the base fragment, and reports the "settings"/"updates" screen to analytics on each resume.
 */
package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.os.Bundle;

import hu.torsalor.menetrend.szeged.R;

public final class UpdatesPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_updates, rootKey);
    }

    @Override
    public void onResume() {
        super.onResume();

        analytics.AnalyticsManager.INSTANCE.setCurrentScreen(requireActivity(), "settings", "updates");
    }

}
