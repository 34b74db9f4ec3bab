// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// A config value of the ads SDK, made from an int.
package app.ads4;

public final class ConfigValue {
    public final int value;

    public ConfigValue(int value) {
        this.value = value;
    }
}
