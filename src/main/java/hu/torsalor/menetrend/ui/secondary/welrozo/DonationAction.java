/*
 * A zero-argument Kotlin function that starts DonationActivity from the held WelroZoActivity and
 * returns Unit. WelroZoActivity remembers one instance per activity and passes it to the screen.
 */
package hu.torsalor.menetrend.ui.secondary.welrozo;

import kotlin.jvm.internal.Lambda;

import android.content.Intent;

import hu.torsalor.menetrend.ui.secondary.billing.DonationActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DonationAction extends Lambda implements Function0 {
    public final WelroZoActivity activity;

    public DonationAction(WelroZoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.activity.startActivity(new Intent(this.activity, DonationActivity.class));
        return Unit.INSTANCE;
    }
}
