/*
 * Handles two buttons of RegionChooserDialog, chosen by the action code. Code 0 logs a "share"
 * click and opens a chooser for a plain-text promo message carrying a store link; any other code
 * logs "feedback" and opens a chooser for a feedback intent. Both branches read the fragment's
 * context, so they must run while it is attached.
 */
package regions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsManager;
import hu.torsalor.menetrend.szeged.R;
import kotlin.jvm.internal.Intrinsics;
import app.ui.util.ShareHelper;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects sharing; every other value falls to the feedback branch.
     */
    public final int action;
    public final RegionChooserDialog fragment;

    public ActionClickListener(RegionChooserDialog fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        switch (action) {
            case 0: {
                final Fragment fragment = this.fragment;
                final int ZERO_CODE = RegionChooserDialog.ZERO_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AnalyticsManager.INSTANCE.logButtonClick("share");

                // Only the share path is guarded: if no app handles ACTION_SEND, the
                // ActivityNotFoundException is swallowed and nothing is shown.
                try {
                    Activity activity = fragment.getActivity();
                    // Without an activity the share silently does nothing.
                    if (activity != null) {
                        Context context = fragment.requireContext();
                        String building = "play";
                        // building is fixed to "play", so the Play Store link is always chosen,
                        // built from the package name, e.g. "…details?id=" followed by the app's
                        // package.
                        String link = Intrinsics.areEqual(building, "huawei")
                                ? "http://cdc.hispace.hicloud.com/000000j1"
                                : Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", context.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // The promo string is formatted with the app name and the link as its two
                        // arguments.
                        intent.putExtra(Intent.EXTRA_TEXT, context.getString(
                                R.string.share_promo_text, context.getString(R.string.app_name), link));
                        Intent chooser = Intent.createChooser(intent, context.getString(R.string.menu_share));
                        Intrinsics.checkNotNullExpressionValue(chooser, "createChooser(intent, co…ing(R.string.menu_share))");
                        activity.startActivity(chooser);
                    }
                } catch (ActivityNotFoundException ignored) {
                }
                return;
            }
            default: {
                final Fragment fragment = this.fragment;
                final int ZERO_CODE = RegionChooserDialog.ZERO_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AnalyticsManager.INSTANCE.logButtonClick("feedback");
                // requireContext throws IllegalStateException if the fragment is detached when the
                // button is tapped.
                fragment.startActivity(Intent.createChooser(ShareHelper
                        .createFeedbackIntent(fragment.requireContext(), null, false), fragment.getString(R.string.btn_regions_feedback)));
                return;
            }
        }
    }
}
