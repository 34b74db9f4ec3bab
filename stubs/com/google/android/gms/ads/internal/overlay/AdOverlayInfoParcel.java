// Stands in for: a class of the Google Mobile Ads SDK (play-services-ads), which is not served; ads never load here.
// What a full-screen ad overlay shows: listener, ad view, orientation, version, url, parameters, ids, slot.
package com.google.android.gms.ads.internal.overlay;

import app.ads4.VersionInfo;

import core.OverlayParameters;

/**
 * A plain class here that is not Parcelable, unlike the SDK's class of this name, which is a
 * SafeParcelable.
 */
public final class AdOverlayInfoParcel {
    public final Object listener;
    public final com.google.android.gms.internal.ads.v0_2 adView;
    public final int orientation;
    public final VersionInfo versionInfo;
    public final String url;
    public final OverlayParameters parameters;
    public final String secondaryId;
    public final String primaryId;
    public final String slotId;

    public AdOverlayInfoParcel(Object listener, com.google.android.gms.internal.ads.v0_2 adView, int orientation, VersionInfo versionInfo, String url,
                               OverlayParameters parameters, String secondaryId, String primaryId, String slotId) {
        this.listener = listener;
        this.adView = adView;
        this.orientation = orientation;
        this.versionInfo = versionInfo;
        this.url = url;
        this.parameters = parameters;
        this.secondaryId = secondaryId;
        this.primaryId = primaryId;
        this.slotId = slotId;
    }
}
