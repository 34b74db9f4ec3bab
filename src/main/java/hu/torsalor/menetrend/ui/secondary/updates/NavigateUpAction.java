package hu.torsalor.menetrend.ui.secondary.updates;

import ak.k_2;

import android.content.Intent;

import n2.i_2;
import n2.w_2;

import oj.q_2;

import app.ads4.ie_2;

import zj.a_2;

/**
 * Up navigation: starts a fresh task stack when the parent is not in this task, otherwise returns
 * to the existing parent.
 */
public final class NavigateUpAction extends k_2 implements a_2 {
    public final UpdateActivity activity;

    public NavigateUpAction(UpdateActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object p() {
        Intent intent = i_2.a(activity);
        ie_2.e(intent);
        // When this activity is the task root there is no parent below it to navigate up to.
        if (activity.shouldUpRecreateTask(intent) || activity.isTaskRoot()) {
            new w_2(activity).c(intent).i();
            activity.finish();
        } else {
            activity.navigateUpTo(intent);
        }
        return q_2.a;
    }
}
