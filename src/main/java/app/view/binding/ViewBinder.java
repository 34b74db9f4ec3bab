/*
 * Writes the flag to the writer through the given Moshi adapter, then writes the string as the
 * next JSON property name.
 */
package app.view.binding;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

public final class ViewBinder {
    public static void configure(boolean enabled, JsonAdapter mStyler, JsonWriter label, String zeroText) throws IOException {
        mStyler.toJson(label, enabled);
        label.name(zeroText);
    }
}
