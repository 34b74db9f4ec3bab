/*
 * Holds one static Boolean kf_2 built by e from a string key and true.
 */
package app.ads4;

public final class SignalFlags {
    public static com.google.android.gms.internal.ads.kf_2<Boolean> signalsOnServiceEnabled = com.google.android.gms.internal.ads.kf_2.e("gads:signals_collection_on_service:enabled", true);
}
