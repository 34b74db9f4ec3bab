package hu.torsalor.menetrend.ui.secondary.about;

import ak.k_2;

import oj.q_2;

import zj.a_2;

/**
 * Callback that closes the about screen when the page asks to go back.
 */
public final class FinishAction extends k_2 implements a_2 {

    public FinishAction(AboutActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final AboutActivity activity;

    @Override
    public Object p() {
        this.activity.finish();
        return q_2.a;
    }
}
