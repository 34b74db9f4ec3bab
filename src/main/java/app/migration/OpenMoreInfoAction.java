package app.migration;

import analytics.AnalyticsManager;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import checks.Intrinsics;

import s.ScriptUtils;

import functions.ZeroArgFunction;

import lambdas.Lambda;

import lang.UnitValue;

/**
 * Logs the click and opens the info page in a custom tab; skipped when the fragment has no
 * activity.
 */
public final class OpenMoreInfoAction extends Lambda implements ZeroArgFunction {
    public final MigrationFragment fragment;

    public OpenMoreInfoAction(MigrationFragment plannerSearchFragment) {
        super(0);
        this.fragment = plannerSearchFragment;
    }

    @Override
    public Object invoke() {
        AnalyticsManager.instance.logButtonClick("migration_more_info");
        FragmentActivity requireActivity = this.fragment.A0();
        if (requireActivity != null) {
            Uri parse = Uri.parse("https://blog.transit.example/2021/06/10/new-app/");
            Intrinsics.checkNotNullExpressionValue(parse, "parse(\"https://blog.tran\u2026021/06/10/new-app/\")");
            ScriptUtils.openInCustomTab(requireActivity, parse);
        }
        return UnitValue.INSTANCE;
    }
}
