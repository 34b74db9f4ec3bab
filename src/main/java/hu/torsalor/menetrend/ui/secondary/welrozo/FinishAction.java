/*
 * A zero-argument Kotlin function that finishes the held WelroZoActivity and returns Unit. It is
 * remembered per activity and passed to the screen.
 */
package hu.torsalor.menetrend.ui.secondary.welrozo;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class FinishAction extends Lambda implements Function0 {
    public final WelroZoActivity activity;

    public FinishAction(WelroZoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
