/*
 * Converts ElmeBexApiConig.Limits to and from a JSON object with the single key
 * arrivals_and_departures, whose value is read and written by a delegate for the nested
 * ArrivalsAndDepartures type taken from the Moshi instance. Reading skips unknown keys and fails
 * when the key is null or absent, so a returned Limits always holds a nested value.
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

public final class ElmeBexApiConig_LimitsJsonAdapter extends JsonAdapter<ElmeBexApiConig.Limits> {

    /**
     * Only one name, so selectName returns 0 for it and -1 for any other key.
     */
    public final JsonReader.Options options =
        JsonReader.Options.of("arrivals_and_departures");

    public final JsonAdapter<ElmeBexApiConig.Limits.ArrivalsAndDepartures> arrivalsAndDeparturesAdapter;


    public ElmeBexApiConig_LimitsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.arrivalsAndDeparturesAdapter =
            moshi.adapter(ElmeBexApiConig.Limits.ArrivalsAndDepartures.class, EmptySet.INSTANCE, "arrivalsAndDepartures");
    }


    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ElmeBexApiConig.Limits)",
            "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(ElmeBexApiConig.Limits)";
    }

    @Override
    public ElmeBexApiConig.Limits fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        ElmeBexApiConig.Limits.ArrivalsAndDepartures arrivalsAndDepartures = null;

        reader.beginObject();
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            switch (selectName) {

                case -1:
                    reader.skipName();
                    // Both the unknown name and its whole value are consumed before the next key.
                    reader.skipValue();
                    continue;

                case 0:
                    // A repeated key replaces the earlier nested object with the later one.
                    arrivalsAndDepartures = this.arrivalsAndDeparturesAdapter.fromJson(reader);
                    if (arrivalsAndDepartures == null) {
                        throw Util.unexpectedNull("arrivalsAndDepartures", "arrivals_and_departures", reader);
                    }

                    continue;

                default:
                    continue;
            }
        }

        reader.endObject();
        // Example: {} or {"other":1} ends the loop with nothing read and fails here.
        if (arrivalsAndDepartures == null) {
            throw Util.missingProperty("arrivalsAndDepartures", "arrivals_and_departures", reader);
        }

        return new ElmeBexApiConig.Limits(arrivalsAndDepartures);
    }


    @Override
    public void toJson(JsonWriter writer, ElmeBexApiConig.Limits value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws instead of writing JSON null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("arrivals_and_departures");
        // The nested value is written through the same delegate that reads it.
        this.arrivalsAndDeparturesAdapter.toJson(writer, value.arrivalsAndDepartures);
        writer.endObject();
    }
}
