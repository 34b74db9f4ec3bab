package app.elmebex.api;

import core.Lazy;
import core.LazyImpl;

import delegates.BundleArgs;

import json.Moshi;

import runtime.Intrinsics;

public final class MoshiHolder {
    public static final MoshiHolder instance = null;
    public static final Lazy moshiLazy = BundleArgs.lazy(MoshiInitializer.instance);

    /**
     * Returns the lazily built Moshi, and fails if the lazy value is null.
     */
    public static final Moshi getMoshi() {
        Object value = ((LazyImpl) moshiLazy).getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-moshi>(...)");
        return (Moshi) value;
    }
}
