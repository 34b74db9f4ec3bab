/*
 * A holder that cannot be instantiated, with one static field shared by all callers in the
 * process.
 */
package s;

/** Holds the package of the browser chosen for Custom Tabs, found once by ScriptUtils.openInCustomTab. */
public final class ParcelUtils {
    /** The chosen browser package, or null until one is found. */
    public static String cachedPackage;

    private ParcelUtils() {
    }
}
