// Stands in for: Play Billing's internal client (BillingClientImpl) under the shortened name the
// code uses: e is its context, f its link to the Play Store's billing service. The served billing
// library keeps these private, and the Play Store is not here: this service answers every buy
// intent request with BILLING_UNAVAILABLE, so nothing is ever bought.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

public class b_2 {
    public final Context e;
    /**
     * Fixed when the client is built, so t5 can be called before any connection is made; the Play
     * Billing client instead gets its service only once it binds to the Play Store.
     */
    public final Service f = new UnavailableService();

    public b_2(Context context) {
        this.e = context;
    }

    /** The Play Store's billing service, as the client calls it. */
    public interface Service {
        /** Asks for the buy intent of a SKU of the given type (getBuyIntentExtraParams). */
        Bundle t5(int apiVersion, String packageName, String sku, String skuType, String developerPayload, Bundle extraParams) throws RemoteException;
    }

    private static final class UnavailableService implements Service {
        @Override
        public Bundle t5(int apiVersion, String packageName, String sku, String skuType, String developerPayload, Bundle extraParams) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
            return result;
        }
    }
}
