// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// An ad server response; no response comes here.
package app.ads4;

public final class AdResponse {
}
