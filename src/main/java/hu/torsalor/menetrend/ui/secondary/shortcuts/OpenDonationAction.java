/*
 * Zero-argument callback that starts DonationActivity from the activity it was built with and
 * returns Unit. The shortcut screen remembers one per activity instance, so recompositions reuse
 * the same callback.
 */
package hu.torsalor.menetrend.ui.secondary.shortcuts;

import kotlin.jvm.internal.Lambda;

import android.content.Intent;

import hu.torsalor.menetrend.ui.secondary.billing.DonationActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class OpenDonationAction extends Lambda implements Function0 {
    public final ShortcutSettingsActivity activity;

    public OpenDonationAction(ShortcutSettingsActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Intent intent = new Intent(activity, DonationActivity.class);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
