// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// One entry of the list that the SDK's remote settings give back; the list is empty here.
package app.ads4;

public final class Item {
}
