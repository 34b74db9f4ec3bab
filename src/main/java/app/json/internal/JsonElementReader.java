package app.json.internal;

import com.google.gson.JsonElement;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads a stream of valid JSON into an element.
 */
public final class JsonElementReader {

    public static JsonElement readJsonElement(com.google.gson.stream.JsonReader reader) {
        boolean isEmpty = true;
        JsonElement jsonElement;
        try {
            try {
                // Must run before the isEmpty flag is cleared, so an end of stream here means no
                // input at all rather than a cut-off document.
                reader.peek();
                isEmpty = false;
                jsonElement = com.google.gson.internal.bind.TypeAdapters.JSON_ELEMENT.read(reader);
            } catch (EOFException e) {
                // An empty stream reads as the null element, a truncated one is a syntax error
                if (!isEmpty) {
                    throw new com.google.gson.JsonSyntaxException(e);
                }
                // Empty input yields this shared element instead of throwing.
                return com.google.gson.JsonNull.INSTANCE;
            } catch (com.google.gson.stream.MalformedJsonException e) {
                throw new com.google.gson.JsonSyntaxException(e);
            }
        } catch (IOException e) {
            throw new com.google.gson.JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        }
        return jsonElement;
    }

}
