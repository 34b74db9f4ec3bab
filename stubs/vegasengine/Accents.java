// Stands in for: the offline timetable engine's accent-insensitive matching (Native.accentedFindImpl
// and accentedIndexOfImpl of transit/impl/vegas, a native library not here). Each character is
// folded on its own (decomposed, marks dropped, lower-cased), so an index in the folded text is the
// same index in the original: "szechenyi" finds "Széchenyi tér" at 0.
package vegasengine;

import java.text.Normalizer;
import java.util.Locale;

public final class Accents {
    private Accents() {
    }

    static char fold(char c) {
        if (c < 0x80) return Character.toLowerCase(c);
        String d = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
        for (int i = 0; i < d.length(); i++) {
            char x = d.charAt(i);
            if (Character.getType(x) != Character.NON_SPACING_MARK) {
                return String.valueOf(x).toLowerCase(Locale.ROOT).charAt(0);
            }
        }
        return Character.toLowerCase(c);
    }

    public static String fold(String s) {
        char[] out = new char[s.length()];
        for (int i = 0; i < out.length; i++) out[i] = fold(s.charAt(i));
        return new String(out);
    }

    /** Index of needle in haystack at or after fromIndex, ignoring accents and case; -1 if none. */
    static int indexOf(String haystack, String needle, int fromIndex) {
        return fold(haystack).indexOf(fold(needle), Math.max(0, fromIndex));
    }

    static boolean find(String haystack, String needle) {
        return indexOf(haystack, needle, 0) >= 0;
    }
}
