/*
 * Holds one lazily built Moshi instance, which MoshiFactory creates on first read.
 */
package app.geocode;

public final class MoshiProvider {

    public static final MoshiProvider INSTANCE;

    public static final kotlin.Lazy<com.squareup.moshi.Moshi> moshi;

    static {
        INSTANCE = null;

        moshi = kotlin.LazyKt.lazy(MoshiFactory.INSTANCE);
    }
}
