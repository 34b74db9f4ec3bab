package app.geocode;

public final class MoshiProvider {

    public static final MoshiProvider INSTANCE;

    public static final oj.d_2 moshi;

    static {
        // Never assigned an instance; only the static holder below is used.
        INSTANCE = null;

        moshi = r6.a_2.v(MoshiFactory.INSTANCE);
    }
}
