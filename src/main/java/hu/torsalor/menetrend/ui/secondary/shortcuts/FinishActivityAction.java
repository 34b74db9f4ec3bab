package hu.torsalor.menetrend.ui.secondary.shortcuts;

import ak.k_2;

import oj.q_2;

import zj.a_2;

/**
 * Callback that closes the shortcut settings screen.
 */
public final class FinishActivityAction extends k_2 implements a_2 {
    public final ShortcutSettingsActivity activity;

    public FinishActivityAction(ShortcutSettingsActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object p() {
        activity.finish();
        return q_2.a;
    }
}
