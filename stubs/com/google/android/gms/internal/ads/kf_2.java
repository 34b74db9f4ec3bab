// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// A named flag of the SDK with its default value; no flags are fetched here, so it keeps the default.
package com.google.android.gms.internal.ads;

public final class kf_2<T> {
    public final String name;
    public final T defaultValue;

    private kf_2(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static <T> kf_2<T> e(String name, T defaultValue) {
        return new kf_2<>(name, defaultValue);
    }
}
