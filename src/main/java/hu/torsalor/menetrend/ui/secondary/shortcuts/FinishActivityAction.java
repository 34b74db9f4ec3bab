/*
 * Zero-argument callback that finishes the activity it was built with and returns Unit; the
 * shortcut screen remembers one per activity instance as its finish action.
 */
package hu.torsalor.menetrend.ui.secondary.shortcuts;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class FinishActivityAction extends Lambda implements Function0 {
    public final ShortcutSettingsActivity activity;

    public FinishActivityAction(ShortcutSettingsActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.finish();
        return Unit.INSTANCE;
    }
}
