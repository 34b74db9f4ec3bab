/*
 * Converts ElmeBexApiConig.Limits.ArrivalsAndDepartures to and from a JSON object with two integer
 * keys, max_limit and max_minutes. One int adapter from the Moshi instance serves both keys in
 * both directions. Reading accepts the keys in any order, skips others, and fails on a JSON null
 * or a missing key, so both numbers are set in any returned object.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.io.IOException;

import java.util.Objects;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.internal.Util;

public final class ElmeBexApiConig_Limits_ArrivalsAndDeparturesJsonAdapter
    extends JsonAdapter<ElmeBexApiConig.Limits.ArrivalsAndDepartures> {

    /**
     * max_limit is case 0 and max_minutes is case 1 in fromJson.
     */
    public final JsonReader.Options options =
        JsonReader.Options.of("max_limit", "max_minutes");

    public final JsonAdapter<Integer> intAdapter;


    public ElmeBexApiConig_Limits_ArrivalsAndDeparturesJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Integer.TYPE requests the primitive int adapter; the name given only labels Moshi's
        // messages, although the adapter is shared with max_minutes.
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "maxLimit");
    }


    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ElmeBexApiConig.Limits.ArrivalsAndDepartures)",
            "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(ElmeBexApiConig.Limits.ArrivalsAndDepartures)";
    }

    @Override
    public ElmeBexApiConig.Limits.ArrivalsAndDepartures fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        // Boxed so that null can mark a value not yet read.
        Integer maxLimit = null;
        Integer maxMinutes = null;

        reader.beginObject();
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            switch (selectName) {

                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;

                case 0:
                    // A later duplicate key replaces an earlier number.
                    maxLimit = this.intAdapter.fromJson(reader);
                    if (maxLimit == null) {
                        throw Util.unexpectedNull("maxLimit", "max_limit", reader);
                    }

                    continue;

                case 1:
                    maxMinutes = this.intAdapter.fromJson(reader);
                    if (maxMinutes == null) {
                        throw Util.unexpectedNull("maxMinutes", "max_minutes", reader);
                    }

                    continue;

                default:
                    continue;
            }
        }

        reader.endObject();

        // Example: {"max_limit":5} passes this check, leaves maxMinutes null and fails at the next
        // one with max_minutes.
        if (maxLimit == null) {
            throw Util.missingProperty("maxLimit", "max_limit", reader);
        }

        if (maxMinutes == null) {
            throw Util.missingProperty("maxMinutes", "max_minutes", reader);
        }

        // No range check is made here, so zero or negative numbers from the JSON reach the
        // constructor as read.
        return new ElmeBexApiConig.Limits.ArrivalsAndDepartures(maxLimit, maxMinutes);
    }


    @Override
    public void toJson(JsonWriter writer, ElmeBexApiConig.Limits.ArrivalsAndDepartures value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("max_limit");
        // Keys are written in the same order as options.
        intAdapter.toJson(writer, value.maxLimit);
        writer.name("max_minutes");
        intAdapter.toJson(writer, value.maxMinutes);
        writer.endObject();
    }
}
