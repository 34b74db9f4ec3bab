package hu.torsalor.menetrend.ui.secondary.welrozo;

import ak.k_2;

import zj.a_2;

import oj.q_2;

/**
 * Zero-argument callback that closes the watcher screen.
 */
public final class FinishAction extends k_2 implements a_2 {
    public final WelroZoActivity activity;

    public FinishAction(WelroZoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object p() {
        this.activity.finish();
        return q_2.a;
    }
}
