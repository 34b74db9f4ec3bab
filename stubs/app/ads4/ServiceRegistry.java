// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The SDK's shared factories, one of each.
package app.ads4;

public final class ServiceRegistry {
    public final ClientFactory clientFactory;
    public final ManagerFactory managerFactory;
    public final LoaderFactory loaderFactory;
    public final MediaFactory mediaFactory;
    public final RewardFactory rewardFactory;
    public final ViewFactory viewFactory;
    public final PurchaseFactory purchaseFactory;
    public final FormatFactory formatFactory;

    public ServiceRegistry(ClientFactory clientFactory, ManagerFactory managerFactory, LoaderFactory loaderFactory, MediaFactory mediaFactory, RewardFactory rewardFactory, ViewFactory viewFactory, PurchaseFactory purchaseFactory, FormatFactory formatFactory) {
        this.clientFactory = clientFactory;
        this.managerFactory = managerFactory;
        this.loaderFactory = loaderFactory;
        this.mediaFactory = mediaFactory;
        this.rewardFactory = rewardFactory;
        this.viewFactory = viewFactory;
        this.purchaseFactory = purchaseFactory;
        this.formatFactory = formatFactory;
    }
}
