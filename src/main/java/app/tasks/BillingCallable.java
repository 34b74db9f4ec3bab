/*
 * Defers a single call on the client's f field until an executor runs this Callable. The
 * constructor captures the arguments, and call() forwards them together with the client context's
 * package name and the SKU string, returning t5's result unchanged.
 */
package app.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * All fields are final and set once by the constructor, so repeated call() invocations pass the
 * same references each time.
 */
public final class BillingCallable implements Callable {
    public final com.android.billingclient.api.b_2 client;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final Bundle extraParams;

    @Override
    public final Object call() throws RemoteException {
        com.android.billingclient.api.b_2 client = this.client;
        int apiVersion = this.apiVersion;
        SkuDetails skuDetails = this.skuDetails;
        String skuType = this.skuType;
        Bundle extraParams = this.extraParams;
        // Uses the client context's package name and the SKU's getSku() value; the fifth argument is
        // always null.
        return client.f.t5(apiVersion, client.e.getPackageName(), skuDetails.getSku(), skuType, null, extraParams);
    }

    public BillingCallable(com.android.billingclient.api.b_2 client, int apiVersion, SkuDetails skuDetails, String skuType, TaskToken token, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.extraParams = extraParams;
    }
}
