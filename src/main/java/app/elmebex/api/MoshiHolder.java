/*
 * Shares one Moshi instance across callers: MoshiInitializer builds it on the first getMoshi call,
 * and the Kotlin lazy value returns that same instance afterwards.
 */
package app.elmebex.api;

import kotlin.Lazy;
import kotlin.Lazy;

import kotlin.LazyKt;

import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

public final class MoshiHolder {
    public static final MoshiHolder instance = null;
    public static final Lazy moshiLazy = LazyKt.lazy(MoshiInitializer.instance);

    public static final Moshi getMoshi() {
        Object value = ((Lazy) moshiLazy).getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-moshi>(...)");
        return (Moshi) value;
    }
}
