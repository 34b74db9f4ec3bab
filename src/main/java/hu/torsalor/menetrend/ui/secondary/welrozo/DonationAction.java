package hu.torsalor.menetrend.ui.secondary.welrozo;

import ak.k_2;

import android.content.Intent;

import hu.torsalor.menetrend.ui.secondary.billing.DonationActivity;

import zj.a_2;

import oj.q_2;

/**
 * Zero-argument callback that opens the donation screen on top of the watcher.
 */
public final class DonationAction extends k_2 implements a_2 {
    public final WelroZoActivity activity;

    public DonationAction(WelroZoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object p() {
        this.activity.startActivity(new Intent(this.activity, DonationActivity.class));
        return q_2.a;
    }
}
