/*
 * Exposes one lazily built Moshi, created by JsonFactory on first access.
 */
package json.config;

import kotlin.Lazy;

import kotlin.LazyKt;

public final class JsonProvider {
    public static final JsonProvider instance = null;
    public static final Lazy json = LazyKt.lazy(JsonFactory.instance);
}
