// Stands in for: the app's AdMob banner provider (app.ads3.AdMobBannerProvider), which built its
// banners on the Google Mobile Ads SDK. That SDK needs Google Play services and the ad network,
// which are not here: this provider's banner is a plain empty view that never loads an ad. Every
// load ends at once with AdMob's "no fill" error code (3), so callers show their placeholder, as
// they do when a real request fails.
package app.ads3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads2.AdFactory;
import app.ads2.AdHost;
import app.ads2.AdListener;
import app.ads2.AdProvider;
import app.ads2.AdSize;
import app.ads2.AdView;

public final class AdMobBannerProvider implements AdFactory {

    public static final AdMobBannerProvider INSTANCE = new AdMobBannerProvider();

    /** AdMob's error code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdHost host;

    private AdMobBannerProvider() {
    }

    @Override
    public void init(AdHost host) {
        this.host = host;
    }

    @Override
    public AdProvider getProvider() {
        return AdProvider.ADMOB;
    }

    @Override
    public AdView createAdView(ViewGroup adContainer, String placement, AdSize size, AdListener listener) {
        FrameLayout view = new FrameLayout(adContainer.getContext());
        adContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Banner(view, listener);
    }

    /** Banner widths of AdMob's sizes, in pixels: 320dp, 300dp for the large (medium rectangle). */
    @Override
    public int getWidth(Context context, AdSize size) {
        return dp(context, size == AdSize.LARGE ? 300 : 320);
    }

    /** Banner heights of AdMob's sizes, in pixels: 50dp, 250dp for the large (medium rectangle). */
    @Override
    public int getHeight(Context context, AdSize size) {
        return dp(context, size == AdSize.LARGE ? 250 : 50);
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static final class Banner implements AdView {
        private final View view;
        private final AdListener listener;

        Banner(View view, AdListener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void load() {
            listener.onErrorCode(ERROR_CODE_NO_FILL);
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
        }

        @Override
        public View getView() {
            return view;
        }
    }
}
