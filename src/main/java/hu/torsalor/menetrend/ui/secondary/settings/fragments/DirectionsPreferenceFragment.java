package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.preference.Preference;

import hu.torsalor.menetrend.szeged.R;

public final class DirectionsPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void a2(Bundle savedInstanceState, String rootKey) {
        c2(R.xml.preferences_planner, rootKey);
    }

    @Override
    public boolean L(Preference preference, Object newValue) {
        Activity activity = A0();
        // Any change on this screen reports RESULT_OK to the calling activity, even if the value
        // is unchanged.
        if (activity != null) activity.setResult(Activity.RESULT_OK);
        super.L(preference, newValue);
        return true;
    }

    @Override
    public void v1() {
        this.Y = true;

        analytics.AnalyticsManager.instance.setCurrentScreen(G1(), "settings", "planner");
    }

}
