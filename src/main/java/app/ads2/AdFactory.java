/*
 * Contract for one ad network: once initialised with a host, it names its provider, creates ad
 * views and measures ad sizes.
 */
package app.ads2;

import android.content.Context;
import android.view.ViewGroup;

public interface AdFactory {
    void init(AdHost host);
    AdProvider getProvider();
    AdView createAdView(ViewGroup adContainer, String placement, AdSize mainLarge, AdListener adListener);
    int getWidth(Context adContainer, AdSize mainLarge);
    int getHeight(Context adContainer, AdSize mainLarge);
}
