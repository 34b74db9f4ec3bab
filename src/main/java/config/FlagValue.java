package config;

/**
 * Keyed flag with a default; behaviour is inherited unchanged from BaseConfigValue.
 */
public class FlagValue<T> extends BaseConfigValue<T> {

    public FlagValue(String key, T defaultValue) {
        super(key, defaultValue);
    }
}
