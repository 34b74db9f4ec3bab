// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Makes the SDK's ad managers. No ad loads here.
package app.ads4;

public final class ManagerFactory {
}
