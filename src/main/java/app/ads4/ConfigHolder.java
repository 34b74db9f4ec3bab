/*
 * Exposes one shared static ConfigValue built with argument 1.
 */
package app.ads4;

public final class ConfigHolder {
    public static final ConfigValue defaultInstance = new ConfigValue(1);
}
