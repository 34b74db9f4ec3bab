/*
 * Close action for the about page: a no-argument function that finishes the stored AboutActivity
 * and returns Unit, as Compose callbacks expect.
 */
package hu.torsalor.menetrend.ui.secondary.about;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class FinishAction extends Lambda implements Function0 {

    public FinishAction(AboutActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final AboutActivity activity;

    @Override
    public Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
