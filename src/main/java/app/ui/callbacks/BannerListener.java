/*
 * Callbacks reporting that a configured banner was opened or dismissed.
 */
package app.ui.callbacks;

import hu.torsalor.menetrend.config.entities.data.BannerConfig;

public interface BannerListener {
    void onBannerDismissed(BannerConfig bannerConfig);

    void onBannerOpened(BannerConfig bannerConfig);
}
