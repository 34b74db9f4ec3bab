/*
 * Reads and writes a Notice as a JSON object with a required "code" string and an optional "text"
 * string. The constructor gets one String adapter per key from the Moshi instance and builds a
 * name table. That table's positions match the switch cases in fromJson, and toJson emits both
 * keys in the same order. An explicit JSON null for "code" fails at once, while an absent "code"
 * fails only after the whole object has been read.
 */
package hu.torsalor.menetrend.helpers.geo.api.model;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

/**
 * JSON adapter for {@link Notice}.
 *
 */
public final class NoticeJsonAdapter extends JsonAdapter<Notice> {
    /**
     * Name table for selectName, with "code" at index 0 and "text" at index 1; reordering it means
     * renumbering the cases in fromJson.
     */
    public final JsonReader.Options options;

    public final JsonAdapter<String> codeAdapter;

    public final JsonAdapter<String> textAdapter;

    @Override public String toString() {
        return new StringBuilder(33).append("GeneratedJsonAdapter(").append("Notice").append(')').toString();
    }

    public NoticeJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("code", "text");
        this.codeAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "code");
        this.textAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "text");
    }

    /**
     * Starts with null locals and fills them as keys arrive. A repeated key overwrites the earlier
     * value, so {"code":"a","code":"b"} yields code "b". Unknown keys are skipped together with
     * their values.
     */
    @Override public Notice fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String code = null;
        String text = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                code = this.codeAdapter.fromJson(reader);
                if (code == null) {
                    throw Util.unexpectedNull("code", "code", reader);
                }
                break;
                case 1:
                // No null check here, so {"code":"x","text":null}, or an object with no "text" key
                // at all, gives a Notice whose text is null.
                text = this.textAdapter.fromJson(reader);
                break;
                case -1: // Unknown name, skip it
                reader.skipName();
                reader.skipValue();
                break;
                default:
                break;
            }
        }
        reader.endObject();
        // Runs only after endObject, so this reports a key that never appeared; a key that
        // appeared with null was already rejected in the loop.
        if (code == null) {
            throw Util.missingProperty("code", "code", reader);
        }
        return new Notice(code, text);
    }

    /**
     * Always writes both names, passing value.text through unchecked even when it is null.
     */
    @Override public void toJson(JsonWriter writer, Notice value_) throws IOException {
        Notice value = value_;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("code");
        this.codeAdapter.toJson(writer, value.code);
        writer.name("text");
        this.textAdapter.toJson(writer, value.text);
        writer.endObject();
    }
}
