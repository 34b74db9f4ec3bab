package hu.torsalor.menetrend.ui.secondary.shortcuts;

import ak.k_2;

import kk.f_2;

import oj.q_2;

import app.shortcut.ShortcutItem;

import shortcuts.WelcomeViewModel;

import app.ads4.ie_2;

import zj.l_2;

/**
 * Handles a tapped shortcut item.
 */
public final class ShortcutClickHandler extends k_2 implements l_2 {
    public final ShortcutSettingsActivity activity;
    public final WelcomeViewModel viewModel;

    public ShortcutClickHandler(ShortcutSettingsActivity activity, WelcomeViewModel viewModel) {
        super(1);
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object obj) {
        ShortcutItem shortcutItem = (ShortcutItem) obj;
        ie_2.g(shortcutItem, "it");
        // handle the click in a coroutine bound to the activity's lifecycle
        f_2.d(f.l_2.g(activity), null, 0, new ShortcutClickTask(viewModel, shortcutItem, activity, null), 3, null);
        return q_2.a;
    }
}
