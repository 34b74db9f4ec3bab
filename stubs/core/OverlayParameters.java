// Stands in for: an internal class of the Google Mobile Ads SDK, named core.OverlayParameters in the code. Ads never load here.
// The parameters of a full-screen ad overlay.
package core;

public final class OverlayParameters {
    public final boolean muted;
    public final boolean contextState;
    public final boolean customClose;
    public final float volume;
    public final boolean userInitiated;
    public final boolean fullScreen;
    public final boolean last;

    public OverlayParameters(boolean muted, boolean contextState, boolean customClose, float volume, boolean userInitiated, boolean fullScreen, boolean last) {
        this.muted = muted;
        this.contextState = contextState;
        this.customClose = customClose;
        this.volume = volume;
        this.userInitiated = userInitiated;
        this.fullScreen = fullScreen;
        this.last = last;
    }
}
