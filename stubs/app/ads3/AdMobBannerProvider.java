// Stands in for: the app's AdMob banner provider (app.ads3.AdMobBannerProvider), which built its
// banners on the Google Mobile Ads SDK. That SDK needs Google Play services and the ad network,
// which are not here. This provider's banner is a plain view that draws a placeholder ad (a solid
// rounded box with the words "Test ad"; no image or network request), sized as AdMob's banner of
// that size. A banner loads as soon as it is made, as AdMob's AdView does once its request is
// given, and again on each load(): it asks the host for the placement's ad unit and for the user's
// consent (personalised or not), then reports to the app's listener on the main thread, as AdMob
// does. A placement without an ad unit fails with AdMob's "invalid request" code.
package app.ads3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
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

    /** AdMob's error code for a request that can't be made (here: no ad unit for the placement). */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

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
        Context context = adContainer.getContext();
        PlaceholderBannerView view = new PlaceholderBannerView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(context, size), getHeight(context, size));
        params.gravity = Gravity.CENTER;
        adContainer.addView(view, params);
        Banner banner = new Banner(view, placement, listener);
        banner.load();
        return banner;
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

    /**
     * One banner. Its view stays empty until an ad has loaded, as AdMob's does. The app's listener
     * (app.ads2.AdListener) takes a loaded ad in onAdOpened and its impression in onAdLoaded: the
     * app's listeners log "ad_loaded" from onAdOpened and show the banner there.
     */
    public final class Banner implements AdView {
        public final PlaceholderBannerView view;
        public final String placement;
        private final AdListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean destroyed;
        /** Whether the last request asked for a personalised ad (the user's consent). */
        public boolean personalised;

        Banner(PlaceholderBannerView view, String placement, AdListener listener) {
            this.view = view;
            this.placement = placement;
            this.listener = listener;
        }

        /**
         * Runs once per call and never again on a timer, whereas an AdMob banner reloads at the
         * refresh rate set for its ad unit. Nothing here reaches the network.
         */
        @Override
        public void load() {
            String adUnit = host != null ? host.getAdUnitIdFor(AdProvider.ADMOB, placement) : null;
            boolean personalisedRequest = host != null && host.isOnline();
            handler.post(() -> {
                if (destroyed) {
                    return;
                }
                if (adUnit == null || adUnit.isEmpty()) {
                    listener.onErrorCode(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                personalised = personalisedRequest;
                view.show(personalised);
                listener.onAdOpened();
                listener.onAdLoaded();
            });
        }

        /**
         * Empty, unlike AdMob's AdView.pause, which halts the ad's extra processing until resume.
         * Here a load already posted still reports while the banner is paused.
         */
        @Override
        public void pause() {
        }

        /**
         * Empty as well, where AdMob's AdView.resume restarts what pause stopped.
         */
        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
            destroyed = true;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public View getView() {
            return view;
        }
    }

    /** The placeholder ad: a solid rounded box with "Test ad" in its middle. */
    public static final class PlaceholderBannerView extends View {
        private final Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private boolean shown;

        PlaceholderBannerView(Context context) {
            super(context);
            box.setColor(Color.rgb(0x3d, 0x6f, 0xb6));
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(18 * context.getResources().getDisplayMetrics().density);
        }

        void show(boolean personalised) {
            shown = true;
            setContentDescription(personalised ? "Test ad (personalised)" : "Test ad (non-personalised)");
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!shown) {
                return;
            }
            float radius = 4 * getResources().getDisplayMetrics().density;
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(bounds, radius, radius, box);
            float baseline = getHeight() / 2f - (text.descent() + text.ascent()) / 2f;
            canvas.drawText("Test ad", getWidth() / 2f, baseline, text);
        }
    }
}
