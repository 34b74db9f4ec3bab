/*
 * Click handler for two actions of DonationThanksFragment, chosen by kind. 0 sends a share text
 * containing the app's store link through a chooser, and any other value starts the feedback
 * intent. Both log an analytics click first and do nothing if the fragment has no activity. A
 * missing handler app is ignored silently, with no toast.
 */
package app.donation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsManager;
import hu.torsalor.menetrend.szeged.R;
import app.ui.util.ShareHelper;
import kotlin.jvm.internal.Intrinsics;

public final class OptionsClickListener implements View.OnClickListener {
    /**
     * 0 selects sharing; every other value selects feedback.
     */
    public final int kind;
    public final DonationThanksFragment owner;

    public OptionsClickListener(DonationThanksFragment donationThanksFragment, int kind) {
        this.kind = kind;
        this.owner = donationThanksFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            Fragment fragment = this.owner;
            int initialState = DonationThanksFragment.INITIAL_STATE;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                AnalyticsManager.INSTANCE.logButtonClick("share");
                try {
                    // Store link inserted into the promo text; on the Play branch it is the
                    // details page for this app's own package name.
                    String storeUrl = Intrinsics.areEqual("play", "huawei") ? "http://cdc.hispace.hicloud.com/000000j1"
                            : Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", activity.getPackageName());
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.share_promo_text, activity.getString(R.string.app_name), storeUrl));
                    // The chooser asks the user for the receiving app instead of using a default.
                    Intent chooser = Intent.createChooser(intent, activity.getString(R.string.menu_share));
                    Intrinsics.checkNotNullExpressionValue(chooser, "createChooser(intent, co…ing(R.string.menu_share))");
                    activity.startActivity(chooser);
                } catch (ActivityNotFoundException ignored) {
                }
            }
            return;
        }
        Fragment fragment = this.owner;
        int initialState = DonationThanksFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Activity activity = fragment.getActivity();
        if (activity != null) {
            AnalyticsManager.INSTANCE.logButtonClick("feedback");
            try {
                // Any failure to find a handler is swallowed, so the tap simply has no effect.
                activity.startActivity(ShareHelper.createFeedbackIntent(activity, null, false));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
