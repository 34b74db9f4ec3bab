package app.migration;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.widget.Toast;

import functions.ZeroArgFunction;

import hu.torsalor.menetrend.szeged.R;

import lambdas.Lambda;

import lang.UnitValue;

import app.ui.util.ShareHelper;

/**
 * Opens the store page of the main app. A device with no app able to handle the intent gets a
 * short toast instead of a crash.
 */
public final class OpenStoreAction extends Lambda implements ZeroArgFunction {
    public final MigrationFragment fragment;

    public OpenStoreAction(MigrationFragment plannerSearchFragment) {
        super(0);
        this.fragment = plannerSearchFragment;
    }

    @Override
    public Object invoke() {
        Context context = this.fragment.I1();
        ShareHelper.MarketIntentInfo intentInfo =
                ShareHelper.buildMarketIntentInfo(
                        context, "hu.torsalor.menetrend.budapest", true);
        try {
            fragment.startActivity(intentInfo.intent);
        } catch (ActivityNotFoundException e) {
            // Length 0 is the short toast duration.
            Toast.makeText(this.fragment.I1(), R.string.no_browser_apps_installed, 0).show();
        }
        return UnitValue.INSTANCE;
    }
}
