/*
 * Converts FacebookPage objects to and from JSON objects with the keys id, name and url, and hands
 * each value to one String adapter obtained from Moshi at construction. Writing emits the three
 * keys in a fixed order. Reading accepts them in any order and skips unknown keys. It builds the
 * page only after the closing brace is consumed and all three keys have been seen. A JSON null for
 * a known key, or a key left absent, ends reading with an exception instead of a page.
 */
package hu.torsalor.menetrend.config.entities.common;

import java.io.IOException;

import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;


import kotlin.jvm.internal.Intrinsics;

public final class FacebookPageJsonAdapter extends JsonAdapter {
    /**
     * The key order here fixes the indexes that selectName returns: 0 for id, 1 for name, 2 for
     * url, and -1 for anything else, which the branches in fromJson rely on.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "name", "url");
    public final JsonAdapter<String> stringAdapter;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("FacebookPage");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        FacebookPage facebookPage = (FacebookPage) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // The cast above has already run, so a value of another type fails there, and a null value
        // fails here with a message pointing to nullSafe.
        Objects.requireNonNull(facebookPage, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.stringAdapter.toJson(jsonWriter, facebookPage.id);
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, facebookPage.name);
        jsonWriter.name("url");
        this.stringAdapter.toJson(jsonWriter, facebookPage.url);
        jsonWriter.endObject();
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        String str2 = str;
        String str3 = str2;
        while (jsonReader.hasNext()) {
            // Unknown keys are skipped together with their value, so an extra field such as "x":5
            // does not stop parsing. A repeated known key overwrites the earlier value.
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName == 2) {
                        str3 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (str3 == null) {
                            throw Util.unexpectedNull("url", "url", jsonReader);
                        }
                    }
                } else {
                    str2 = (String) this.stringAdapter.fromJson(jsonReader);
                    if (str2 == null) {
                        throw Util.unexpectedNull("name", "name", jsonReader);
                    }
                }
            } else {
                str = (String) this.stringAdapter.fromJson(jsonReader);
                if (str == null) {
                    throw Util.unexpectedNull("id", "id", jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // The checks run in the order id, name, url, so an empty object {} reports the missing id
        // first.
        if (str == null) {
            throw Util.missingProperty("id", "id", jsonReader);
        } else if (str2 == null) {
            throw Util.missingProperty("name", "name", jsonReader);
        } else if (str3 != null) {
            return new FacebookPage(str, str2, str3);
        } else {
            throw Util.missingProperty("url", "url", jsonReader);
        }
    }

    public FacebookPageJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // One String adapter serves all three properties because they share the same type.
        JsonAdapter<String> adapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "id");
        this.stringAdapter = adapter;
    }
}
