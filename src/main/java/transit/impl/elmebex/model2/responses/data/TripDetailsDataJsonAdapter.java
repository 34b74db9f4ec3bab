/*
 * Converts a JSON object with "references" and "entry" properties into a TripDetailsData and back,
 * using Moshi. Reading walks the object once, matches each property name against the options table
 * and hands its value to the adapter for that property's type. The constructor obtains those
 * adapters from the Moshi instance passed in. Both properties are required and must not be null: a
 * null value fails as soon as it is read, and an absent property fails after the object is closed.
 * Writing emits both properties in the fixed order references, then entry.
 */
package transit.impl.elmebex.model2.responses.data;

import java.io.IOException;

import java.util.Objects;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import transit.impl.elmebex.model2.entities.TransitTripDetails;
import transit.impl.elmebex.model2.responses.TransitReferences;

public final class TripDetailsDataJsonAdapter extends JsonAdapter {

    /**
     * The order here must match the selectName branches in fromJson: index 0 is references and
     * index 1 is entry.
     */
    public final JsonReader.Options options = JsonReader.Options.of("references", "entry");

    public final JsonAdapter<TransitTripDetails> entryAdapter;

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");

        jsonReader.beginObject();

        TransitReferences transitReferences = null;
        TransitTripDetails transitTripDetails = null;

        // Properties may appear in any order, and if one repeats, the last value read wins.
        while (jsonReader.hasNext()) {

            int selectName = jsonReader.selectName(options);

            if (selectName == -1) {
                // unknown property
                jsonReader.skipName();
                // skipValue also consumes a nested object or array, so the reader stays lined up
                // on the next property name.
                jsonReader.skipValue();
            } else if (selectName == 0) {

                Object obj = this.referencesAdapter.fromJson(jsonReader);

                if (obj == null) {
                    throw Util.unexpectedNull("references", "references", jsonReader);
                }

                transitReferences = (TransitReferences) obj;

            } else if (selectName == 1) {

                Object obj = this.entryAdapter.fromJson(jsonReader);

                if (obj == null) {
                    throw Util.unexpectedNull("entry", "entry", jsonReader);
                }

                transitTripDetails = (TransitTripDetails) obj;
            }
        }

        jsonReader.endObject();

        // These checks run only after endObject, so a missing property is reported once the whole
        // object has been consumed; references is checked before entry.
        if (transitReferences == null) {
            throw Util.missingProperty("references", "references", jsonReader);
        }

        if (transitTripDetails != null) {
            return new TripDetailsData(transitReferences, transitTripDetails);
        }

        throw Util.missingProperty("entry", "entry", jsonReader);
    }

    public TripDetailsDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        EmptySet noAnnotations = EmptySet.INSTANCE;

        referencesAdapter = moshi.adapter(TransitReferences.class, noAnnotations, "references");
        entryAdapter = moshi.adapter(TransitTripDetails.class, noAnnotations, "entry");
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TripDetailsData)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(TripDetailsData)";
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        TripDetailsData tripDetailsData = (TripDetailsData) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value is rejected here rather than written as JSON null; callers that need null
        // output must wrap this adapter with nullSafe().
        Objects.requireNonNull(tripDetailsData, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        jsonWriter.beginObject();

        jsonWriter.name("references");
        referencesAdapter.toJson(jsonWriter, tripDetailsData.references);

        jsonWriter.name("entry");
        entryAdapter.toJson(jsonWriter, tripDetailsData.entry);

        jsonWriter.endObject();
    }

    public final JsonAdapter<TransitReferences> referencesAdapter;
}
