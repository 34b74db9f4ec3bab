package app.json.internal;

import com.google.gson.JsonElement;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads a stream of valid JSON into an element.
 */
public final class JsonElementReader {

    public static JsonElement readJsonElement(kc.a_2 reader) {
        boolean isEmpty = true;
        JsonElement jsonElement;
        try {
            try {
                // Must run before the isEmpty flag is cleared, so an end of stream here means no
                // input at all rather than a cut-off document.
                reader.l0();
                isEmpty = false;
                jsonElement = gc.o_2.C.read(reader);
            } catch (EOFException e) {
                // An empty stream reads as the null element, a truncated one is a syntax error
                if (!isEmpty) {
                    throw new dc.s_2(e);
                }
                // Empty input yields this shared element instead of throwing.
                return dc.o_2.a;
            } catch (kc.d_2 e) {
                throw new dc.s_2(e);
            }
        } catch (IOException e) {
            throw new dc.n_2(e);
        } catch (NumberFormatException e) {
            throw new dc.s_2(e);
        }
        return jsonElement;
    }

}
