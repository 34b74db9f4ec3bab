/*
 * Opens SettingsActivity already pointed at UpdatesPreferenceFragment, so settings open on the
 * updates page.
 */
package hu.torsalor.menetrend.ui.secondary.updates;

import kotlin.jvm.internal.Lambda;

import hu.torsalor.menetrend.ui.secondary.settings.SettingsActivity;
import hu.torsalor.menetrend.ui.secondary.settings.fragments.UpdatesPreferenceFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class OpenUpdateSettingsAction extends Lambda implements Function0 {
    public final UpdateActivity activity;

    public OpenUpdateSettingsAction(UpdateActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // The activity is used as the Context for both building and starting the intent, and it is
        // not finished, so back returns to the update screen.
        this.activity.startActivity(SettingsActivity.Companion.createIntent(this.activity, UpdatesPreferenceFragment.class));
        return Unit.INSTANCE;
    }
}
