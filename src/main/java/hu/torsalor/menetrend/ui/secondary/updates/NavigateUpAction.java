/*
 * Performs up navigation for UpdateActivity, either rebuilding a back stack that ends at the
 * parent screen or returning to a parent already in the task.
 */
package hu.torsalor.menetrend.ui.secondary.updates;

import kotlin.jvm.internal.Lambda;

import android.content.Intent;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class NavigateUpAction extends Lambda implements Function0 {
    public final UpdateActivity activity;

    public NavigateUpAction(UpdateActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Intent intent = NavUtils.getParentActivityIntent(activity);
        // Throws when the activity declares no parent in its manifest, since both branches below
        // need this intent.
        Intrinsics.checkNotNull(intent);
        // When this activity is the task root or the parent must live in a fresh task, the parent
        // stack is started anew and this activity finished; otherwise the existing parent is
        // navigated to.
        if (activity.shouldUpRecreateTask(intent) || activity.isTaskRoot()) {
            TaskStackBuilder.create(activity).addNextIntentWithParentStack(intent).startActivities();
            activity.finish();
        } else {
            activity.navigateUpTo(intent);
        }
        return Unit.INSTANCE;
    }
}
