/*
 * Builds button text by filling the purchase_for_price string with the price the store reports.
 */
package app.util2;

import android.content.Context;

import com.android.billingclient.api.SkuDetails;

import hu.torsalor.menetrend.szeged.R;

/**
 * Text helpers of the purchase page.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The purchase button's text for a product: its formatted price as the store gives it. */
    public static String formatPrice(SkuDetails skuDetails, Context context) {
        // getPrice already includes currency formatting, so the string is inserted unchanged.
        return context.getString(R.string.purchase_for_price, skuDetails.getPrice());
    }
}
