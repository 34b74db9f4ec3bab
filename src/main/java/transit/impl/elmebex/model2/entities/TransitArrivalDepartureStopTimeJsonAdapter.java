/*
 * Moshi adapter that turns TransitArrivalDepartureStopTime objects into JSON with eight members
 * and back. Two strings and four primitive long times are optional and tracked by mask bits 0 to
 * 5, while tripId and serviceDate are required and must be non-null. Some JSON keys differ from
 * the property names: arrivalTime and departureTime map to scheduledArrivalTime and
 * scheduledDepartureTime. After reading, fromJson uses the direct constructor when all six
 * optional members appeared and a cached reflected defaults constructor otherwise. toJson writes
 * all eight keys in table order.
 */
package transit.impl.elmebex.model2.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class TransitArrivalDepartureStopTimeJsonAdapter extends JsonAdapter<TransitArrivalDepartureStopTime> {
    /**
     * Reflected synthetic defaults constructor, looked up the first time it is needed and then
     * cached; it is volatile so other threads see it once stored.
     */
    public volatile Constructor<TransitArrivalDepartureStopTime> constructorRef;
    /**
     * Positions here are the switch labels in fromJson. For the first six, position n is also mask
     * bit n, so stopId clears bit 0 and predictedDepartureTime clears bit 5.
     */
    public final JsonReader.Options options = JsonReader.Options.of("stopId", "stopHeadsign", "arrivalTime", "departureTime", "predictedArrivalTime", "predictedDepartureTime", "tripId", "serviceDate");
    /**
     * String adapter for the two required members; fromJson adds the null checks itself.
     */
    public final JsonAdapter<String> serviceStringAdapter;

    /**
     * String adapter for the optional stopId and stopHeadsign, whose null values are kept.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * Adapter for primitive long, boxed on the way through; the times are unboxed into local long
     * variables.
     */
    public final JsonAdapter<Long> longAdapter;

    @Override
    public TransitArrivalDepartureStopTime fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            String stopId = null;
            String stopHeadsign = null;
            // The long locals start at 0 so that an absent time still has a value to place in the
            // argument array, where its still-set bit marks it for the default.
            long scheduledArrivalTime = 0;
            String tripId = null;
            String serviceDate = null;
            // Each property read clears its bit; a remaining bit tells the defaults constructor to use the default value.
            int mask = -1;
            long scheduledDepartureTime = 0;
            long predictedArrivalTime = 0;
            long predictedDepartureTime = 0;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        stopId = this.stringAdapter.fromJson(reader);
                        mask &= -2;
                        break;
                    case 1:
                        stopHeadsign = this.stringAdapter.fromJson(reader);
                        mask &= -3;
                        break;
                    case 2:
                        // A time key whose value decodes to null fails at once with
                        // unexpectedNull, which names both the property and the JSON key, for
                        // example scheduledArrivalTime and arrivalTime.
                        Long arrivalValue = this.longAdapter.fromJson(reader);
                        if (arrivalValue != null) {
                            scheduledArrivalTime = arrivalValue.longValue();
                            mask &= -5;
                            break;
                        } else {
                            throw Util.unexpectedNull("scheduledArrivalTime", "arrivalTime", reader);
                        }
                    case 3:
                        Long departureValue = this.longAdapter.fromJson(reader);
                        if (departureValue != null) {
                            scheduledDepartureTime = departureValue.longValue();
                            mask &= -9;
                            break;
                        } else {
                            throw Util.unexpectedNull("scheduledDepartureTime", "departureTime", reader);
                        }
                    case 4:
                        Long predictedArrivalValue = this.longAdapter.fromJson(reader);
                        if (predictedArrivalValue != null) {
                            predictedArrivalTime = predictedArrivalValue.longValue();
                            mask &= -17;
                            break;
                        } else {
                            throw Util.unexpectedNull("predictedArrivalTime", "predictedArrivalTime", reader);
                        }
                    case 5:
                        Long predictedDepartureValue = this.longAdapter.fromJson(reader);
                        if (predictedDepartureValue != null) {
                            predictedDepartureTime = predictedDepartureValue.longValue();
                            mask &= -33;
                            break;
                        } else {
                            throw Util.unexpectedNull("predictedDepartureTime", "predictedDepartureTime", reader);
                        }
                    case 6:
                        // tripId and serviceDate clear no mask bit; they are checked for null here
                        // and for presence after the loop.
                        tripId = this.serviceStringAdapter.fromJson(reader);
                        if (tripId != null) {
                            break;
                        } else {
                            throw Util.unexpectedNull("tripId", "tripId", reader);
                        }
                    case 7:
                        serviceDate = this.serviceStringAdapter.fromJson(reader);
                        if (serviceDate != null) {
                            break;
                        } else {
                            throw Util.unexpectedNull("serviceDate", "serviceDate", reader);
                        }
                }
            }
            reader.endObject();
            // -64 is the mask with bits 0 through 5 all clear, meaning every optional member was
            // read, so the direct constructor runs once both required strings are confirmed.
            if (mask == -64) {
                // tripId is checked before serviceDate, so an object missing both reports tripId.
                if (tripId == null) {
                    throw Util.missingProperty("tripId", "tripId", reader);
                } else if (serviceDate != null) {
                    return new TransitArrivalDepartureStopTime(stopId, stopHeadsign, scheduledArrivalTime, scheduledDepartureTime, predictedArrivalTime, predictedDepartureTime, tripId, serviceDate);
                } else {
                    throw Util.missingProperty("serviceDate", "serviceDate", reader);
                }
            }
            // Example: an object with only tripId, serviceDate and arrivalTime clears bit 2,
            // leaving mask -1 & ~4 = -5, so construction goes through this reflective path.
            Constructor<TransitArrivalDepartureStopTime> constructor = this.constructorRef;
            if (constructor == null) {
                // The Long.TYPE entries match the primitive long parameters, and the last two
                // types are the int mask and the marker; any mismatch makes the lookup throw
                // NoSuchMethodException.
                constructor = TransitArrivalDepartureStopTime.class.getDeclaredConstructor(String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "TransitArrivalDepartureS…his.constructorRef = it }");
            }
            Object[] args = new Object[10];
            // The six optional values go in first, boxed where primitive, before the required
            // members are checked; a missing required member throws before the array is used.
            args[0] = stopId;
            args[1] = stopHeadsign;
            args[2] = Long.valueOf(scheduledArrivalTime);
            args[3] = Long.valueOf(scheduledDepartureTime);
            args[4] = Long.valueOf(predictedArrivalTime);
            args[5] = Long.valueOf(predictedDepartureTime);
            if (tripId != null) {
                args[6] = tripId;
                if (serviceDate != null) {
                    args[7] = serviceDate;
                    args[8] = Integer.valueOf(mask);
                    // Marker slot, always null.
                    args[9] = null;
                    TransitArrivalDepartureStopTime newInstance = constructor.newInstance(args);
                    Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
                    return newInstance;
                }
                throw Util.missingProperty("serviceDate", "serviceDate", reader);
            }
            throw Util.missingProperty("tripId", "tripId", reader);
        } catch (Throwable error) {
            // Any exception, including JsonDataException from the checks above, reaches the caller
            // unchanged.
            throw sneakyThrow(error);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, TransitArrivalDepartureStopTime transitArrivalDepartureStopTime) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(transitArrivalDepartureStopTime, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("stopId");
        this.stringAdapter.toJson(jsonWriter, transitArrivalDepartureStopTime.stopId);
        jsonWriter.name("stopHeadsign");
        this.stringAdapter.toJson(jsonWriter, transitArrivalDepartureStopTime.stopHeadsign);
        jsonWriter.name("arrivalTime");
        // Primitive times are boxed for the delegate and written under the JSON names rather than
        // the property names, so reading the output fills the same fields again.
        this.longAdapter.toJson(jsonWriter, Long.valueOf(transitArrivalDepartureStopTime.scheduledArrivalTime));
        jsonWriter.name("departureTime");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(transitArrivalDepartureStopTime.scheduledDepartureTime));
        jsonWriter.name("predictedArrivalTime");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(transitArrivalDepartureStopTime.predictedArrivalTime));
        jsonWriter.name("predictedDepartureTime");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(transitArrivalDepartureStopTime.predictedDepartureTime));
        jsonWriter.name("tripId");
        this.serviceStringAdapter.toJson(jsonWriter, transitArrivalDepartureStopTime.tripId);
        jsonWriter.name("serviceDate");
        this.serviceStringAdapter.toJson(jsonWriter, transitArrivalDepartureStopTime.serviceDate);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(51);
        sb.append("GeneratedJsonAdapter(");
        sb.append("TransitArrivalDepartureStopTime");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    public TransitArrivalDepartureStopTimeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Class<String> stringClass = String.class;
        Set<? extends Annotation> set = EmptySet.INSTANCE;
        this.stringAdapter = moshi.adapter(stringClass, set, "stopId");
        Class<Long> longClass = Long.TYPE;
        // Long.TYPE requests Moshi's adapter for primitive long rather than for the boxed Long
        // class.
        this.longAdapter = moshi.adapter(longClass, set, "scheduledArrivalTime");
        // A second String adapter, obtained separately for tripId and serviceDate.
        this.serviceStringAdapter = moshi.adapter(String.class, set, "tripId");
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
