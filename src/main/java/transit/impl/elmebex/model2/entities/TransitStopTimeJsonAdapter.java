/*
 * Converts between Moshi JSON objects describing one stop visit and TransitStopTime instances.
 * Only two adapters are resolved: a String adapter that serves both stopId and stopHeadsign, and a
 * long adapter that serves all four times. fromJson reads keys by option index and clears bit i of
 * a mask for each index i it meets, because every constructor parameter here has a default. When
 * all six keys were seen it calls the plain constructor; otherwise it passes the mask to a
 * reflective defaults constructor cached in constructorRef. toJson writes the six keys in option
 * order.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;


import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

public final class TransitStopTimeJsonAdapter extends JsonAdapter<TransitStopTime> {
    /**
     * Defaults constructor handle, resolved lazily on first need; volatile so other threads see
     * the stored handle, and a race only repeats the lookup.
     */
    public volatile Constructor<TransitStopTime> constructorRef;
    /**
     * One adapter serves the scheduled and the predicted arrival and departure times.
     */
    public final JsonAdapter<Long> longAdapter;
    public final JsonReader.Options options;
    /**
     * Also reads and writes stopHeadsign.
     */
    public final JsonAdapter<String> stopIdAdapter;

    public TransitStopTimeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The JSON keys arrivalTime and departureTime feed the scheduled fields, and the index
        // order 0 stopId to 5 predictedDepartureTime matches the constructor's parameter order and
        // the bit each case clears.
        this.options = JsonReader.Options.of("stopId", "stopHeadsign", "arrivalTime", "departureTime", "predictedArrivalTime", "predictedDepartureTime");
        Set annotations = EmptySet.INSTANCE;
        this.stopIdAdapter = moshi.adapter(String.class, annotations, "stopId");
        this.longAdapter = moshi.adapter(Long.TYPE, annotations, "scheduledArrivalTime");
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TransitStopTime)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(TransitStopTime)";
    }

    @Override
    public TransitStopTime fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Long scheduledArrivalTime = 0L;
            Long scheduledDepartureTime = 0L;
            reader.beginObject();
            String stopId = null;
            String stopHeadsign = null;
            // All four times start out sharing one boxed zero; each case replaces the local
            // reference instead of changing the box, so the times do not stay linked.
            Long predictedArrivalTime = scheduledArrivalTime;
            Long predictedDepartureTime = predictedArrivalTime;
            int mask = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // Neither stopId nor stopHeadsign has a null check, so an explicit JSON
                        // null is accepted and still clears the bit.
                        stopId = this.stopIdAdapter.fromJson(reader);
                        mask &= -2;
                        break;
                    case 1:
                        stopHeadsign = this.stopIdAdapter.fromJson(reader);
                        mask &= -3;
                        break;
                    case 2:
                        scheduledArrivalTime = this.longAdapter.fromJson(reader);
                        // An explicit null for a time is rejected, even though omitting the key is
                        // allowed and leads to a default.
                        if (scheduledArrivalTime == null) {
                            throw Util.unexpectedNull("scheduledArrivalTime", "arrivalTime", reader);
                        }
                        mask &= -5;
                        break;
                    case 3:
                        scheduledDepartureTime = this.longAdapter.fromJson(reader);
                        if (scheduledDepartureTime == null) {
                            throw Util.unexpectedNull("scheduledDepartureTime", "departureTime", reader);
                        }
                        mask &= -9;
                        break;
                    case 4:
                        predictedArrivalTime = this.longAdapter.fromJson(reader);
                        if (predictedArrivalTime == null) {
                            throw Util.unexpectedNull("predictedArrivalTime", "predictedArrivalTime", reader);
                        }
                        mask &= -17;
                        break;
                    case 5:
                        predictedDepartureTime = this.longAdapter.fromJson(reader);
                        if (predictedDepartureTime == null) {
                            throw Util.unexpectedNull("predictedDepartureTime", "predictedDepartureTime", reader);
                        }
                        mask &= -33;
                        break;
                }
            }
            reader.endObject();
            TransitStopTime result = null;
            // -64 is -1 with bits 0 through 5 cleared, so all six keys appeared. Because every
            // parameter has a default, this adapter never reports a missing property.
            if (mask == -64) {
                result = new TransitStopTime(stopId, stopHeadsign, scheduledArrivalTime.longValue(), scheduledDepartureTime.longValue(), predictedArrivalTime.longValue(), predictedDepartureTime.longValue());
            } else {
                // Some properties were absent: use the synthetic defaults constructor with the mask.
                Constructor<TransitStopTime> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    Constructor<TransitStopTime> constructor = TransitStopTime.class.getDeclaredConstructor(String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "TransitStopTime::class.j\u2026his.constructorRef = it }");
                    localConstructor = constructor;
                }
                // Example: reading only stopId and arrivalTime leaves the mask at -6, so bits 1,
                // 3, 4 and 5 stay set and stopHeadsign, the departure time and both predicted
                // times come from the constructor's defaults.
                Object instance = localConstructor.newInstance(stopId, stopHeadsign, scheduledArrivalTime, scheduledDepartureTime, predictedArrivalTime, predictedDepartureTime, Integer.valueOf(mask), null);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                result = (TransitStopTime) instance;
            }
            return result;
        } catch (Throwable thrown) {
            // Reflective and reader failures are passed through unchanged instead of being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TransitStopTime value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // Every field is written, including null headsigns, so the output uses exactly the keys
        // fromJson reads.
        writer.beginObject();
        writer.name("stopId");
        this.stopIdAdapter.toJson(writer, value_.stopId);
        writer.name("stopHeadsign");
        this.stopIdAdapter.toJson(writer, value_.stopHeadsign);
        writer.name("arrivalTime");
        this.longAdapter.toJson(writer, value_.scheduledArrivalTime);
        writer.name("departureTime");
        this.longAdapter.toJson(writer, value_.scheduledDepartureTime);
        writer.name("predictedArrivalTime");
        this.longAdapter.toJson(writer, value_.predictedArrivalTime);
        writer.name("predictedDepartureTime");
        this.longAdapter.toJson(writer, value_.predictedDepartureTime);
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable escape without being declared, and the return
        // type lets call sites use throw.
        throw (T) thrown;
    }
}
