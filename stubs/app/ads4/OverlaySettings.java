// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The settings of a full-screen ad's overlay: muted, custom close, volume.
package app.ads4;

public interface OverlaySettings {
    boolean isMuted(boolean defaultValue);

    boolean isCustomCloseEnabled();

    float getVolume();
}
