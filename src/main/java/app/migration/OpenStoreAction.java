/*
 * Click handler that sends the user to the store listing of the Budapest app, using the intent
 * ShareHelper builds for that package.
 */
package app.migration;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import hu.torsalor.menetrend.szeged.R;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.ui.util.ShareHelper;

public final class OpenStoreAction extends Lambda implements Function0 {
    public final MigrationFragment fragment;

    public OpenStoreAction(MigrationFragment plannerSearchFragment) {
        super(0);
        this.fragment = plannerSearchFragment;
    }

    @Override
    public Object invoke() {
        // requireContext throws IllegalStateException if the fragment is detached at the time of
        // the click.
        Context context = this.fragment.requireContext();
        ShareHelper.MarketIntentInfo intentInfo =
                ShareHelper.buildMarketIntentInfo(
                        context, "hu.torsalor.menetrend.budapest", true);
        try {
            fragment.startActivity(intentInfo.intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.fragment.requireContext(), R.string.no_browser_apps_installed, 0).show();
        }
        return Unit.INSTANCE;
    }
}
