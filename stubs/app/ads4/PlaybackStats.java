// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Playback statistics of the SDK's video player; no video plays here.
package app.ads4;

public final class PlaybackStats {
    public int totalCount;
}
