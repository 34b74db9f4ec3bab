/*
 * One-argument callback for shortcut clicks. It takes a ShortcutItem and launches a
 * ShortcutClickTask with the view model, the item and the activity in the activity's lifecycle
 * scope. It returns Unit at once, without waiting for the task.
 */
package hu.torsalor.menetrend.ui.secondary.shortcuts;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

import app.shortcut.ShortcutItem;

import app.shortcut2.ShortcutSettingsViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class ShortcutClickHandler extends Lambda implements Function1 {
    public final ShortcutSettingsActivity activity;
    public final ShortcutSettingsViewModel viewModel;

    public ShortcutClickHandler(ShortcutSettingsActivity activity, ShortcutSettingsViewModel viewModel) {
        super(1);
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a ShortcutItem throws ClassCastException here, and a null
        // argument fails the check below.
        ShortcutItem shortcutItem = (ShortcutItem) obj;
        Intrinsics.checkNotNullParameter(shortcutItem, "it");
        // handle the click in a coroutine bound to the activity's lifecycle
        BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShortcutClickTask(viewModel, shortcutItem, activity, null));
        return Unit.INSTANCE;
    }
}
