/*
 * A single shared gateway to native code that loads a library and a database and performs
 * accent-aware string searches. Each search wrapper rejects a null haystack or needle before
 * calling its native implementation. isInitialized is true only when the static initState equals
 * 1; initState and initError are static, so every caller shares them.
 */
package transit.impl.vegas;

import kotlin.jvm.internal.Intrinsics;

public final class Native {

    public static final Native INSTANCE = new Native();

    public static Throwable initError;

    public static int initState;

    public final native void initImpl(String loadLib);

    public final native long loadDatabaseImpl(String dbPath, String urlPrefix, String tilePrefix);

    public final native int accentedIndexOfImpl(String haystack, String needle, int fromIndex);

    public final native boolean accentedFindImpl(String haystack, String needle);

    public final boolean isInitialized() {
        return initState == 1;
    }

    public final int accentedIndexOf(final String haystack, final String needle, final int fromIndex) {
        Intrinsics.checkNotNullParameter(haystack, "haystack");
        Intrinsics.checkNotNullParameter(needle, "needle");
        return this.accentedIndexOfImpl(haystack, needle, fromIndex);
    }

    public final boolean accentedFind(final String haystack, final String needle) {
        Intrinsics.checkNotNullParameter(haystack, "haystack");
        Intrinsics.checkNotNullParameter(needle, "needle");
        return this.accentedFindImpl(haystack, needle);
    }
}
