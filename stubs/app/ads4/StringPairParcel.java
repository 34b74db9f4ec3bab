// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// A parcelable pair of optional strings of the ads SDK.
package app.ads4;

public final class StringPairParcel {
    public final String first;
    public final String second;

    public StringPairParcel(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
