/*
 * Converts InstagramPage objects to and from JSON objects with the keys name and url, using one
 * String adapter from Moshi for both values. Writing emits name then url. Reading takes the keys
 * in any order, skips other keys along with their values, and returns a page only after the object
 * is closed and both keys were found. A JSON null for either key, or a missing key, throws instead
 * of returning a page.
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

public final class InstagramPageJsonAdapter extends JsonAdapter {
    /**
     * selectName maps name to 0, url to 1 and unknown keys to -1, so reordering this list would
     * shift the branch indexes in fromJson.
     */
    public final JsonReader.Options options = JsonReader.Options.of("name", "url");
    public final JsonAdapter<String> stringAdapter;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("InstagramPage");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        InstagramPage instagramPage = (InstagramPage) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(instagramPage, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, instagramPage.name);
        jsonWriter.name("url");
        this.stringAdapter.toJson(jsonWriter, instagramPage.url);
        jsonWriter.endObject();
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        String str2 = str;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // An unmatched key needs both skipName and skipValue so that the reader moves past the
            // whole pair. A known key seen twice keeps its last value.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName != 0) {
                if (selectName == 1) {
                    str2 = (String) this.stringAdapter.fromJson(jsonReader);
                    if (str2 == null) {
                        throw Util.unexpectedNull("url", "url", jsonReader);
                    }
                }
            } else {
                str = (String) this.stringAdapter.fromJson(jsonReader);
                if (str == null) {
                    throw Util.unexpectedNull("name", "name", jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // Missing keys are reported with name first, so both {"url":"x"} and {} fail on name.
        if (str == null) {
            throw Util.missingProperty("name", "name", jsonReader);
        } else if (str2 != null) {
            return new InstagramPage(str, str2);
        } else {
            throw Util.missingProperty("url", "url", jsonReader);
        }
    }

    public InstagramPageJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The single String adapter is reused for the url value as well.
        JsonAdapter<String> adapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "name");
        this.stringAdapter = adapter;
    }
}
