/*
 * Converts between TransitTripPlan and JSON objects with "from", "to" and "itineraries" keys. The
 * one stop adapter is used for both stops, and a list adapter is used for the itineraries. Every
 * key is required and non-null, so reading needs no bit mask or reflective constructor and always
 * ends in the three-argument constructor or an exception. No try block wraps fromJson, so its
 * exceptions propagate directly.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class TransitTripPlanJsonAdapter extends JsonAdapter<TransitTripPlan> {

    public final Options options;
    /**
     * Serves both "from" and "to", since both values are TransitTripPlanStop.
     */
    public final JsonAdapter<TransitTripPlanStop> fromAdapter;
    public final JsonAdapter<List<TransitTripPlanItinerary>> itinerariesAdapter;

    public TransitTripPlanJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // selectName yields 0 for from, 1 for to and 2 for itineraries.
        this.options = Options.of("from", "to", "itineraries");
        this.fromAdapter = moshi.adapter(TransitTripPlanStop.class, EmptySet.INSTANCE, "from");
        this.itinerariesAdapter = moshi.adapter(
            Types.newParameterizedType(
                List.class,
                TransitTripPlanItinerary.class
            ),
            EmptySet.INSTANCE,
            "itineraries"
        );
    }

    @Override
    public void toJson(JsonWriter writer, TransitTripPlan value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null plan throws here. Writing a nullable plan needs the nullSafe wrapper.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("from");
            this.fromAdapter.toJson(writer, value_.from);
            writer.name("to");
            this.fromAdapter.toJson(writer, value_.to);
            writer.name("itineraries");
            this.itinerariesAdapter.toJson(writer, value_.itineraries);
            writer.endObject();
        }
    }

    @Override
    public TransitTripPlan fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        TransitTripPlanStop from = null;
        TransitTripPlanStop to = null;
        List<TransitTripPlanItinerary> itineraries = null;
        reader.beginObject();

        while (reader.hasNext()) {
            int i = reader.selectName(this.options);
            switch (i) {
                // Unrecognized keys are skipped with their values.
                case -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }
                case 0 -> {
                    from = this.fromAdapter.fromJson(reader);
                    // An explicit JSON null throws unexpectedNull at the key, which is a different
                    // error from an absent key.
                    if (from == null) {
                        throw Util.unexpectedNull("from", "from", reader);
                    }
                }
                case 1 -> {
                    to = this.fromAdapter.fromJson(reader);
                    if (to == null) {
                        throw Util.unexpectedNull("to", "to", reader);
                    }
                }
                case 2 -> {
                    // A repeated key replaces the earlier list with the later one.
                    itineraries = this.itinerariesAdapter.fromJson(reader);
                    if (itineraries == null) {
                        throw Util.unexpectedNull("itineraries", "itineraries", reader);
                    }
                }
            }
        }

        reader.endObject();
        // When several keys are absent, the first missing one in the order from, to, itineraries
        // is the one reported.
        if (from == null) {
            throw Util.missingProperty("from", "from", reader);
        } else if (to == null) {
            throw Util.missingProperty("to", "to", reader);
        } else if (itineraries == null) {
            throw Util.missingProperty("itineraries", "itineraries", reader);
        } else {
            return new TransitTripPlan(from, to, itineraries);
        }
    }

    @Override
    public String toString() {
        String result = "GeneratedJsonAdapter(TransitTripPlan)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
