/*
 * Converts TwitterPage objects to and from JSON objects with the keys id, name and url, sending
 * every value through one String adapter taken from Moshi in the constructor. Writing always emits
 * id, name, url in that order. Reading accepts the keys in any order and ignores keys it does not
 * know. It creates the page only once the object is closed and all three strings were read. A JSON
 * null for a known key, or a key that never appears, throws instead.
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

public final class TwitterPageJsonAdapter extends JsonAdapter {
    /**
     * This list sets the selectName results used below: id 0, name 1, url 2, and -1 for any other
     * key.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "name", "url");
    public final JsonAdapter<String> stringAdapter;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(38);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("TwitterPage");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        TwitterPage twitterPage = (TwitterPage) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A wrong value type already failed at the cast above, and a null value stops here with a
        // message suggesting nullSafe.
        Objects.requireNonNull(twitterPage, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.stringAdapter.toJson(jsonWriter, twitterPage.id);
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, twitterPage.name);
        jsonWriter.name("url");
        this.stringAdapter.toJson(jsonWriter, twitterPage.url);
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
            // An unknown key is skipped with its whole value, so extra fields are tolerated. A
            // duplicate known key replaces the value read earlier.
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
        // Absent keys are checked id, then name, then url, so {"name":"n","url":"u"} fails on id
        // and {} does as well.
        if (str == null) {
            throw Util.missingProperty("id", "id", jsonReader);
        } else if (str2 == null) {
            throw Util.missingProperty("name", "name", jsonReader);
        } else if (str3 != null) {
            return new TwitterPage(str, str2, str3);
        } else {
            throw Util.missingProperty("url", "url", jsonReader);
        }
    }

    public TwitterPageJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // A single String adapter handles all three properties since they share one type.
        JsonAdapter<String> adapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "id");
        this.stringAdapter = adapter;
    }
}
