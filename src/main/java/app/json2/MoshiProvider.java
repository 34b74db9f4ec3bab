/*
 * Exposes one process-wide Moshi, built by MoshiFactory the first time getMoshi reads the lazy
 * value and returned unchanged after that.
 */
package app.json2;

import kotlin.Lazy;
import kotlin.Lazy;

import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

public final class MoshiProvider {

    public static final MoshiProvider INSTANCE = null;

    public static final Lazy moshi = kotlin.LazyKt.lazy(MoshiFactory.INSTANCE);

    public static final Moshi getMoshi() {
        Object value = ((Lazy) moshi).getValue();
        // Throws if the lazy produced null, so callers get a non-null Moshi.
        Intrinsics.checkNotNullExpressionValue(value, "<get-moshi>(...)");
        return (Moshi) value;
    }

}
