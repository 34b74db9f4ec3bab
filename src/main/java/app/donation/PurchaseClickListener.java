/*
 * Click handler for PurchaseFragment purchases: kind 0 buys the one-time pro product and any other
 * kind buys the quarterly plan chosen by BillingData. Each click logs analytics, then hands the
 * SkuDetails to launchPurchase. If billing data has not arrived or lacks that product, it shows a
 * long toast with the stored billing error instead. Nothing happens when the fragment has no
 * activity.
 */
package app.donation;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;

import analytics.AnalyticsManager;
import billing.BillingResultException;
import hu.torsalor.menetrend.szeged.R;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int kind;
    public final PurchaseFragment owner;

    public PurchaseClickListener(PurchaseFragment purchaseFragment, int kind) {
        this.kind = kind;
        this.owner = purchaseFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Defaults shown in the toast when no billing error or no detail is stored; as locals they
        // reset on every click. Example: with billingData and billingError both null, the toast
        // gets -999 and none.
        int responseCode = -999;
        String message = "none";
        switch (kind) {
            case 0: {
                PurchaseFragment fragment = this.owner;
                int initialState = PurchaseFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // Logged before the SKU check, so failed attempts are counted too.
                    AnalyticsManager.INSTANCE.logButtonClick("buy");
                    // billingData may still be null while products load; both null and a missing
                    // skuPro fall through to the error toast.
                    BillingData billingData = fragment.billingData;
                    SkuDetails skuDetails = billingData != null ? billingData.skuPro : null;
                    if (skuDetails != null) {
                        fragment.launchPurchase(skuDetails);
                        return;
                    }
                    BillingResultException billingError = fragment.billingError;
                    // The code and the debug message are checked separately, so a known code can
                    // pair with the default none message.
                    if (billingError != null && billingError.responseCode != null) {
                        responseCode = billingError.responseCode.code;
                    }
                    Object[] formatArgs = new Object[2];
                    formatArgs[0] = Integer.valueOf(responseCode);
                    BillingResultException billingErrorAgain = fragment.billingError;
                    if (billingErrorAgain != null && billingErrorAgain.debugMessage != null) {
                        message = billingErrorAgain.debugMessage;
                    }
                    formatArgs[1] = message;
                    String text = activity.getString(R.string.purchase_failed_to_start, formatArgs);
                    // 1 is Toast.LENGTH_LONG.
                    Toast.makeText(activity, text, 1).show();
                    return;
                }
                return;
            }
            default: {
                PurchaseFragment fragment = this.owner;
                int initialState = PurchaseFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    AnalyticsManager.INSTANCE.logButtonClick("purchase_subscription");
                    BillingData billingData = fragment.billingData;
                    // finalQuarterlySku already reflects the grandfathered choice, so this branch
                    // needs no check of its own.
                    SkuDetails skuDetails = billingData != null ? billingData.finalQuarterlySku : null;
                    if (skuDetails != null) {
                        fragment.launchPurchase(skuDetails);
                        return;
                    }
                    BillingResultException billingError = fragment.billingError;
                    // Same fallback rules as the first branch: each part of the error is read only
                    // if present.
                    if (billingError != null && billingError.responseCode != null) {
                        responseCode = billingError.responseCode.code;
                    }
                    Object[] formatArgs = new Object[2];
                    formatArgs[0] = Integer.valueOf(responseCode);
                    BillingResultException billingErrorAgain = fragment.billingError;
                    if (billingErrorAgain != null && billingErrorAgain.debugMessage != null) {
                        message = billingErrorAgain.debugMessage;
                    }
                    formatArgs[1] = message;
                    String text = activity.getString(R.string.purchase_failed_to_start, formatArgs);
                    Toast.makeText(activity, text, 1).show();
                    return;
                }
                return;
            }
        }
    }
}
