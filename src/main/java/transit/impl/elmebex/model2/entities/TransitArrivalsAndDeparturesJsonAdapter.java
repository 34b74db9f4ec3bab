/*
 * Converts between JSON objects with the keys stopId, alertIds and stopTimes and
 * TransitArrivalsAndDepartures values, using one Moshi sub-adapter per field, each built once in
 * the constructor. fromJson records in a bitmask which optional keys appeared. When both optional
 * keys were present it calls the three-argument constructor directly; otherwise it looks up,
 * caches and invokes a reflective constructor that takes the mask, so the absent fields get their
 * defaults. toJson writes the three keys in a fixed order, and anything thrown inside fromJson
 * reaches the caller unwrapped.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import kotlin.collections.EmptySet;
import com.squareup.moshi.internal.Util;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

public final class TransitArrivalsAndDeparturesJsonAdapter extends JsonAdapter<TransitArrivalsAndDepartures> {
    /**
     * Key order here fixes the indices selectName returns: 0 for stopId, 1 for alertIds, 2 for
     * stopTimes, and -1 for any other key.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stopIdAdapter;
    public final JsonAdapter<List<String>> alertIdsAdapter;
    public final JsonAdapter<List<TransitArrivalDepartureStopTime>> stopTimesAdapter;
    /**
     * Filled on the first fromJson call that lacks an optional key. It is volatile so other
     * threads see the reference once it is set; concurrent first calls may each look it up, which
     * only repeats the work.
     */
    public volatile Constructor<TransitArrivalsAndDepartures> cachedConstructor;

    public TransitArrivalsAndDeparturesJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("stopId", "alertIds", "stopTimes");
        this.stopIdAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "stopId");
        this.alertIdsAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "alertIds");
        this.stopTimesAdapter = moshi.adapter(Types.newParameterizedType(List.class, TransitArrivalDepartureStopTime.class), EmptySet.INSTANCE, "stopTimes");
    }

    @Override
    public TransitArrivalsAndDepartures fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Starts with every bit set. Bit 0 is cleared when stopId is read and bit 1 when
            // alertIds is read, so a bit still set means that key was absent. An explicit JSON
            // null also clears its bit, so null is passed on rather than a default.
            int mask0 = -1;
            String stopId = null;
            List<String> alertIds = null;
            List<TransitArrivalDepartureStopTime> stopTimes = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        // Unknown keys are skipped together with their whole value, so extra
                        // fields in the input do not fail parsing.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        stopId = stopIdAdapter.fromJson(reader);
                        mask0 &= ~1;
                        break;
                    case 1:
                        alertIds = alertIdsAdapter.fromJson(reader);
                        mask0 &= ~2;
                        break;
                    case 2:
                        stopTimes = stopTimesAdapter.fromJson(reader);
                        // stopTimes has no mask bit because it is required: a JSON null fails here
                        // at once, naming the key, while a missing key is caught after the loop.
                        // If a key repeats, the later value replaces the earlier one.
                        if (stopTimes == null) {
                            throw Util.unexpectedNull("stopTimes", "stopTimes", reader);
                        }
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // -4 is every bit set except bits 0 and 1, so both stopId and alertIds were present.
            // For example, {"stopId":"a","alertIds":[],"stopTimes":[]} ends with mask -4 and takes
            // this direct path.
            if (mask0 == -4) {
                if (stopTimes == null) {
                    throw Util.missingProperty("stopTimes", "stopTimes", reader);
                }
                return new TransitArrivalsAndDepartures(stopId, alertIds, stopTimes);
            }
            Constructor<TransitArrivalsAndDepartures> localConstructor = this.cachedConstructor;
            if (localConstructor == null) {
                Class<TransitArrivalsAndDepartures> type = TransitArrivalsAndDepartures.class;
                // The parameter list is the three fields, then the int mask and the marker type;
                // this is the constructor shape that substitutes defaults for the parameters whose
                // bits are still set.
                localConstructor = type.getDeclaredConstructor(String.class, List.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.cachedConstructor = localConstructor;
                Intrinsics.checkNotNullExpressionValue(localConstructor, "TransitArrivalsAndDepart\u2026his.constructorRef = it }");
            }
            Object[] arguments = new Object[5];
            arguments[0] = stopId;
            arguments[1] = alertIds;
            // stopTimes is required on the default path as well, so an absent key fails with
            // missingProperty whichever constructor would have been used.
            if (stopTimes == null) {
                throw Util.missingProperty("stopTimes", "stopTimes", reader);
            }
            arguments[2] = stopTimes;
            // For example, input with only stopTimes leaves the mask at -1, so both stopId and
            // alertIds take their defaults.
            arguments[3] = mask0;
            // The marker slot is passed as null; only its type matters, for selecting the
            // constructor.
            arguments[4] = null;
            Object newInstance = localConstructor.newInstance(arguments);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (TransitArrivalsAndDepartures) newInstance;
        } catch (Throwable thrown) {
            // Rethrows the caught Throwable as it is, so a JsonDataException from the null or
            // missing checks, or a reflection exception such as NoSuchMethodException, reaches the
            // caller without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TransitArrivalsAndDepartures value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("stopId");
        stopIdAdapter.toJson(writer, value_.stopId);
        writer.name("alertIds");
        alertIdsAdapter.toJson(writer, value_.alertIds);
        writer.name("stopTimes");
        stopTimesAdapter.toJson(writer, value_.stopTimes);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Returns a fixed label naming the adapted type; the null check that follows always passes
        // for a literal.
        String str = "GeneratedJsonAdapter(TransitArrivalsAndDepartures)";
        Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).\u2026builderAction).toString()");
        return str;
    }

    // rethrows checked reflection exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased at run time, so the original
        // Throwable leaves as it is. The RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
