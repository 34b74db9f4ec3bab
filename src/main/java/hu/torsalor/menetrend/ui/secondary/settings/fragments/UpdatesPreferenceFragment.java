package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.os.Bundle;

import hu.torsalor.menetrend.szeged.R;

/**
 * Settings screen for updates; loads its layout and reports the screen to analytics.
 */
public final class UpdatesPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void a2(Bundle savedInstanceState, String rootKey) {
        c2(R.xml.preferences_updates, rootKey);
    }

    @Override
    public void v1() {
        this.Y = true;

        analytics.AnalyticsManager.instance.setCurrentScreen(G1(), "settings", "updates");
    }

}
