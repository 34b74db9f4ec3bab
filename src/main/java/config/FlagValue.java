/*
 * Same shape as ConfigValue: a Mapbox PropertyValue holding a key and its default.
 */
package config;

import com.mapbox.mapboxsdk.style.layers.PropertyValue;

public class FlagValue<T> extends PropertyValue<T> {

    public FlagValue(String key, T defaultValue) {
        super(key, defaultValue);
    }
}
