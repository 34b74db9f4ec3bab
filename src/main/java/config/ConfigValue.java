/*
 * Typed key and default value pair built on Mapbox's PropertyValue, with no added behaviour.
 */
package config;

import com.mapbox.mapboxsdk.style.layers.PropertyValue;

public class ConfigValue<T> extends PropertyValue<T> {

    public ConfigValue(String key, T defaultValue) {
        super(key, defaultValue);
    }
}
