/*
 * checkedSubstring checks invoke as non-null using message str, then returns str2 from index i +
 * i2, checking the result using message str3.
 */
package transit.api2;

import kotlin.jvm.internal.Intrinsics;

public final class StringSlices {
    public static final String checkedSubstring(String invoke, String str, int i, int i2, String str2, String str3) {
        Intrinsics.checkNotNullExpressionValue(invoke, str);
        String substring = str2.substring(i + i2);
        Intrinsics.checkNotNullExpressionValue(substring, str3);
        return substring;
    }
}
