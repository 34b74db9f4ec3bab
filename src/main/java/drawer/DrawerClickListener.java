/*
 * One click handler serves two unrelated buttons, chosen by the constructor that built it. A
 * drawer icon row is forwarded to the route icons delegate's listener; the welcome sheet's launch
 * button logs the click and starts the app.
 */
package drawer;

import android.view.View;

import hu.torsalor.menetrend.ui.onboarding.WelcomeActivity;

import analytics.AnalyticsManager;
import binding.SheetBinding;
import app.drawer.MainMenuItem;
import draweractions.IconClickListener;
import onboarding.WelcomeDownloadFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 for the icon case and 1 for the welcome case. onClick sends
     * any value other than 0 to the welcome branch and casts first and second to match.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DrawerClickListener(SheetBinding binding, WelcomeDownloadFragment fragment) {
        this.kind = 1;
        this.first = binding;
        this.second = fragment;
    }

    public DrawerClickListener(RouteIconsDelegate delegate, MainMenuItem.Icon subItem) {
        this.kind = 0;
        this.first = delegate;
        this.second = subItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RouteIconsDelegate delegate = (RouteIconsDelegate) this.first;
                MainMenuItem.Icon subItem = (MainMenuItem.Icon) this.second;
                Intrinsics.checkNotNullParameter(delegate, "");
                Intrinsics.checkNotNullParameter(subItem, "$subItem");
                IconClickListener listener = delegate.listener;
                if (listener != null) {
                    listener.onIconClicked(subItem);
                    return;
                }
                return;
            default:
                SheetBinding sheetBinding = (SheetBinding) this.first;
                WelcomeDownloadFragment fragment = (WelcomeDownloadFragment) this.second;
                int i = WelcomeDownloadFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sheetBinding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "");
                AnalyticsManager.INSTANCE.logButtonClick("btn_launch_app");
                // The secondary button is disabled before launching, so further taps on it are
                // ignored. requireActivity throws if the fragment is detached, and the cast
                // requires the host to be a WelcomeActivity.
                sheetBinding.secondaryButton.setEnabled(false);
                ((WelcomeActivity) fragment.requireActivity()).launchApp();
                return;
        }
    }
}
