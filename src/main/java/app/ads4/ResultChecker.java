/*
 * Singleton validator that accepts a code exactly when q2_2.c returns non-null for it.
 */
package app.ads4;

public final class ResultChecker implements IntValidator {
    public static final IntValidator INSTANCE = new ResultChecker();

    @Override
    public final boolean isValid(int code) {
        return com.google.android.gms.internal.ads.q2_2.c(code) != null;
    }
}
