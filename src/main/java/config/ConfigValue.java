package config;

/**
 * Keyed configuration value that falls back to defaultValue; all behaviour comes from
 * BaseConfigValue.
 */
public class ConfigValue<T> extends BaseConfigValue<T> {

    public ConfigValue(String key, T defaultValue) {
        super(key, defaultValue);
    }
}
