package json.config;

import oj.Lazy;

import r6.BundleArgs;

public final class JsonProvider {
    public static final JsonProvider instance = null;
    /**
     * Built once on first access by JsonFactory.
     */
    public static final Lazy json = BundleArgs.lazy(JsonFactory.instance);
}
