package hu.torsalor.menetrend.ui.secondary.updates;

import ak.k_2;

import hu.torsalor.menetrend.ui.secondary.settings.SettingsActivity;
import hu.torsalor.menetrend.ui.secondary.settings.fragments.UpdatesPreferenceFragment;

import oj.q_2;

import zj.a_2;

/**
 * Opens the settings screen directly on the updates preference page.
 */
public final class OpenUpdateSettingsAction extends k_2 implements a_2 {
    public final UpdateActivity activity;

    public OpenUpdateSettingsAction(UpdateActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object p() {
        this.activity.startActivity(SettingsActivity.navigator.createIntent(this.activity, UpdatesPreferenceFragment.class));
        return q_2.a;
    }
}
