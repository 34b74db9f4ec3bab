package app.ads2;

/**
 * A listener interface for advertisement events.
 */
public interface AdListener {

    /**
     * Callbacks for one ad view's lifecycle; errors arrive either as a code or as a bare failure.
     */
    void onErrorCode(int errorCode);
    void onAdLoaded();
    void onAdOpened();
    void onAdClosed();
    void onAdImpression();
    void onAdLeftApp();
    void onAdFailed();

}
