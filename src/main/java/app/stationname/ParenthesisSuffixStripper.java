/*
 * Maps a station name by cutting it just before the first opening parenthesis when the name ends
 * with ')', and drops one more character there, usually a space. Example: 'Main St (North)'
 * becomes 'Main St'; 'A (b) (c)' becomes 'A'.
 */
package app.stationname;

import kotlin.text.StringsKt;

import transit.api2.NameMapper;

import kotlin.jvm.internal.Intrinsics;

// Removes a trailing parenthesised part together with the character before it.
public final class ParenthesisSuffixStripper implements NameMapper {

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

            // When '(' is missing (-1) or sits at index 0 or 1, the name is returned unchanged.
            if (i > 1) {

                stationName = stationName.substring(0, i - 1);
                Intrinsics.checkNotNullExpressionValue(stationName, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
        }

        return stationName;
    }
}
