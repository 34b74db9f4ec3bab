// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The version of the ads SDK: major and build version, and whether it is the client jar.
package app.ads4;

public final class VersionInfo {
    public final int major;
    public final int buildVersion;
    public final boolean clientJar;

    public VersionInfo(int major, int buildVersion, boolean clientJar) {
        this.major = major;
        this.buildVersion = buildVersion;
        this.clientJar = clientJar;
    }
}
