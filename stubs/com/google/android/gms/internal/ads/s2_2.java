// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// The native ad view holder delegate: x is the controller of the ad it shows, O7 sets its view.
package com.google.android.gms.internal.ads;

import app.ads4.NativeAdController;
import app.ads4.NativeAdViewHolderDelegateStub;

import com.google.android.gms.dynamic.IObjectWrapper;

public class s2_2 extends NativeAdViewHolderDelegateStub {
    public NativeAdController x;

    /** Sets the view of the holder, wrapped. */
    public void O7(IObjectWrapper view) {
    }
}
