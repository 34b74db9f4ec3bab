// Stands in for: the native bodies of transit.impl.vegas.Native (initImpl, loadDatabaseImpl,
// accentedIndexOfImpl, accentedFindImpl), from the offline timetable engine's library, which is not
// here. Robolectric, the app's host, supplies them through this shadow, registered for the whole
// project in src/test/resources/robolectric.properties (shadows=..., instrumentedPackages=
// transit.impl.vegas). The shadowed class is named, not referenced, so stubs/ compiles whether or
// not transit/impl/vegas is in the build; static @Implementation methods stand for its instance
// methods (Robolectric drops the receiver).
package vegasengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "transit.impl.vegas.Native")
public class ShadowNative {

    /** The library directory the app passed; nothing is loaded, the engine is this package. */
    public static volatile String libraryDir;

    @Implementation
    public static void initImpl(String loadLib) {
        libraryDir = loadLib;
    }

    /**
     * Opens a region package's databases/main.db. urlPrefix and tilePrefix (the app passes null
     * and its feed id) do not change what is read. Returns the database handle, 0 on failure.
     */
    @Implementation
    public static long loadDatabaseImpl(String dbPath, String urlPrefix, String tilePrefix) {
        return Engine.load(dbPath);
    }

    @Implementation
    public static int accentedIndexOfImpl(String haystack, String needle, int fromIndex) {
        return Accents.indexOf(haystack, needle, fromIndex);
    }

    @Implementation
    public static boolean accentedFindImpl(String haystack, String needle) {
        return Accents.find(haystack, needle);
    }
}
