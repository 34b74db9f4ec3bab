/*
 * Click handler that logs the more-info button and opens a fixed web page about the new app in a
 * custom tab through ScriptUtils.
 */
package app.migration;

import analytics.AnalyticsManager;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import s.ScriptUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class OpenMoreInfoAction extends Lambda implements Function0 {
    public final MigrationFragment fragment;

    public OpenMoreInfoAction(MigrationFragment plannerSearchFragment) {
        super(0);
        this.fragment = plannerSearchFragment;
    }

    @Override
    public Object invoke() {
        AnalyticsManager.INSTANCE.logButtonClick("migration_more_info");
        // Uses getActivity rather than requireActivity, so a detached fragment only logs the click
        // instead of throwing.
        FragmentActivity requireActivity = this.fragment.getActivity();
        if (requireActivity != null) {
            Uri parse = Uri.parse("https://blog.transit.example/2021/06/10/new-app/");
            Intrinsics.checkNotNullExpressionValue(parse, "parse(\"https://blog.tran\u2026021/06/10/new-app/\")");
            ScriptUtils.openInCustomTab(requireActivity, parse);
        }
        return Unit.INSTANCE;
    }
}
