/*
 * Maps a station name by cutting a final parenthesised part at the first '(', then removing a
 * trailing one-letter word M or H, or a trailing ' M+H'. Example: 'Park Street M+H (West)' becomes
 * 'Park Street M+H' and then 'Park Street'.
 */
package app.stationname;

import kotlin.text.StringsKt;

import transit.api2.NameMapper;

import kotlin.jvm.internal.Intrinsics;

// Removes a trailing parenthesised part and a trailing " M", " H" or " M+H" marker.
public final class SuffixMarkerStripper implements NameMapper {

    @Override
    public String mapName(String originalName) {

        Intrinsics.checkNotNullParameter(originalName, "originalName");
        String stationName = originalName;
        int length = stationName.length();

        if (length == 0) {

            return stationName;
        }

        if (stationName.charAt(length - 1) == ')') {

            int fromIndex = 0;
            int i = StringsKt.indexOf(stationName, "(", fromIndex, false);

            if (i > 1) {

                stationName = stationName.substring(0, i - 1);
                Intrinsics.checkNotNullExpressionValue(stationName, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                // length must follow the shortened name, or the checks below would read positions
                // of the old one.
                length = stationName.length();
            }
        }

        // A space second from the end means a one-letter last word; only M or H is removed, and
        // the method returns here either way, so 'Park Street X' stays as it is.
        if (length > 2 && stationName.charAt(length - 2) == ' ') {

            if (stationName.charAt(length - 1) == 'M' || stationName.charAt(length - 1) == 'H') {

                stationName = stationName.substring(0, length - 2);
                Intrinsics.checkNotNullExpressionValue(stationName, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }

            return stationName;
        }

        if (length > 4 && stationName.charAt(length - 4) == ' ' && StringsKt.endsWith(stationName, "M+H", false)) {

            stationName = stationName.substring(0, length - 4);
            Intrinsics.checkNotNullExpressionValue(stationName, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }

        return stationName;
    }
}
