/*
 * Appends the reader's current JSON path to a message and returns the finished text.
 */
package adapters;

import com.squareup.moshi.JsonReader;

public final class ReaderPathMessages {
    public static String appendPath(JsonReader reader, StringBuilder message) {
        message.append(reader.getPath());
        return message.toString();
    }
}
