/*
 * Shows a loaded ad in a full-screen overlay. show takes the event source from the pending ad
 * result and reads flags from the configuration and the stored context. It builds an
 * AdOverlayInfoParcel and asks the shared overlay starter to launch it. Mute, custom close and
 * volume come from OverlaySettings only when useOverlaySettings is true. Otherwise they are false,
 * false and 0.0.
 */
package app.ads4;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import core.OverlayParameters;
import core.Services;

public final class OverlayLauncher implements AdPresenter {

    public final Context context;

    public final VersionInfo versionInfo;

    public final PendingResult<AdEventSource> adFuture;

    public final AdConfiguration configuration;

    public final com.google.android.gms.internal.ads.v0_2 adView;

    public final AdPlacement placement;

    public final OverlaySettings overlaySettings;

    public final boolean useOverlaySettings;

    public OverlayLauncher(Context context, VersionInfo versionInfo, PendingResult adFuture, AdConfiguration configuration, com.google.android.gms.internal.ads.v0_2 adView, AdPlacement placement, boolean useOverlaySettings, OverlaySettings overlaySettings, ScreenMonitor screenMonitor) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.adFuture = adFuture;
        this.configuration = configuration;
        this.adView = adView;
        this.placement = placement;
        this.overlaySettings = overlaySettings;
        this.useOverlaySettings = useOverlaySettings;
    }

    @Override
    public final void show(boolean userInitiated, Context context) {
        AdEventSource adEventSource = com.google.android.gms.internal.ads.b8_2.m(this.adFuture);
        this.adView.V(true);
        boolean muted = false;
        if (this.useOverlaySettings) {
            // isMuted is asked with false as its argument.
            muted = this.overlaySettings.isMuted(false);
        }
        boolean contextState = com.google.android.gms.ads.internal.util.h_2.q(this.context);
        boolean customClose = this.useOverlaySettings ? this.overlaySettings.isCustomCloseEnabled() : false;
        float volume = this.useOverlaySettings ? this.overlaySettings.getVolume() : 0.0f;
        // The full-screen flag is copied from the configuration regardless of useOverlaySettings.
        boolean fullScreen = this.configuration.fullScreen;
        // The parcel sends overlay events to the ad's overlay listener and carries the
        // orientation, overlay URL, secondary then primary identifier, and the placement slot id.
        // It is launched with the context passed to show, not the context stored at construction.
        Services.instance.overlayStarter.start(context, new AdOverlayInfoParcel(adEventSource.getOverlayListener(), this.adView, this.configuration.orientation, this.versionInfo, this.configuration.overlayUrl, new OverlayParameters(muted, contextState, customClose, volume, userInitiated, fullScreen, false), this.configuration.identifiers.secondaryId, this.configuration.identifiers.primaryId, this.placement.slotId), true);
    }
}
