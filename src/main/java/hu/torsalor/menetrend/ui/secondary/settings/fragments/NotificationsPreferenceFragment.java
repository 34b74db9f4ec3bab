package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;

import hu.torsalor.menetrend.szeged.R;

public final class NotificationsPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void a2(Bundle savedInstanceState, String rootKey) {
        c2(R.xml.preferences_notifications, rootKey);

        // From API 26 the default group is removed and the link is kept; below API 26 the link is
        // removed instead.
        Preference preferenceToRemove = s0.h.Z(Build.VERSION.SDK_INT >= 26
                ? "default_group"
                : "notification_preferences_link");
        s0.h.c0(preferenceToRemove);
    }

    @Override
    public void v1() {
        this.Y = true;
        analytics.AnalyticsManager.instance.setCurrentScreen(G1(), "settings", "notifications");
    }

}
