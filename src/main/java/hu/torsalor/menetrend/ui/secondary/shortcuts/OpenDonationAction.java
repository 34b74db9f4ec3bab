package hu.torsalor.menetrend.ui.secondary.shortcuts;

import ak.k_2;

import android.content.Intent;

import hu.torsalor.menetrend.ui.secondary.billing.DonationActivity;

import oj.q_2;

import zj.a_2;

/**
 * Callback that opens the donation screen on top of the shortcut settings.
 */
public final class OpenDonationAction extends k_2 implements a_2 {
    public final ShortcutSettingsActivity activity;

    public OpenDonationAction(ShortcutSettingsActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object p() {
        Intent intent = new Intent(activity, DonationActivity.class);
        activity.startActivity(intent);
        return q_2.a;
    }
}
