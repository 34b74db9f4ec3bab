/*
 * Loads the settings header list from resources, with summaries and icon tinting from the base
 * fragment.
 */
package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.os.Bundle;

import hu.torsalor.menetrend.szeged.R;

public final class HeadersPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_headers, rootKey);
    }

}
