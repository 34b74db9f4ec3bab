/*
 * Click handler for PurchaseFragment subscriptions: kind 0 buys the monthly plan and any other
 * kind buys the yearly plan. Each is taken from the final fields that BillingData derived from the
 * grandfathered flag. Both log the same purchase_subscription event, then call launchPurchase. If
 * the entry is unavailable, they show the purchase_failed_to_start message with the billing
 * error's code and debug text.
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

public final class SubscriptionClickListener implements View.OnClickListener {
    /**
     * 0 for monthly; anything else for yearly.
     */
    public final int kind;
    public final PurchaseFragment owner;

    public SubscriptionClickListener(PurchaseFragment purchaseFragment, int kind) {
        this.kind = kind;
        this.owner = purchaseFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Fallbacks for the toast, fresh on each click: with no stored error the message reads
        // -999 and none.
        String message = "none";
        int responseCode = -999;
        switch (kind) {
            case 0: {
                PurchaseFragment fragment = this.owner;
                int initialState = PurchaseFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    AnalyticsManager.INSTANCE.logButtonClick("purchase_subscription");
                    BillingData billingData = fragment.billingData;
                    // Null when billing data has not loaded or the chosen monthly variant was not
                    // returned; a grandfathered holder without pro_monthly gets the toast even if
                    // pro_monthly_2021 exists.
                    SkuDetails skuDetails = billingData != null ? billingData.finalMonthlySku : null;
                    if (skuDetails != null) {
                        fragment.launchPurchase(skuDetails);
                        return;
                    }
                    BillingResultException billingError = fragment.billingError;
                    // Only the code is read here; the debug text is checked separately below, so
                    // either part may fall back on its own.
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
                    // 1 is Toast.LENGTH_LONG, so the error text stays up longer than a short
                    // toast.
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
                    // Same flow as the monthly branch; only the SKU field differs, and it is null
                    // under the same conditions.
                    SkuDetails skuDetails = billingData != null ? billingData.finalYearlySku : null;
                    if (skuDetails != null) {
                        fragment.launchPurchase(skuDetails);
                        return;
                    }
                    BillingResultException billingError = fragment.billingError;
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
