/*
 * Converts between TransitTripPlanStop and JSON objects with "name", "stopId", "lon", "lat",
 * "arrival" and "departure" keys. The one string adapter serves both ids, the one double adapter
 * serves both coordinates, and the one long adapter serves both times. The two strings accept JSON
 * null. The numeric values reject JSON null with unexpectedNull. Every key may be absent: a
 * six-bit mask records which keys were read, and any absent key routes construction through a
 * cached reflective constructor that receives the mask.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class TransitTripPlanStopJsonAdapter extends JsonAdapter<TransitTripPlanStop> {

    public final Options options;
    /**
     * Reused for stopId, and both string values are read without a null check.
     */
    public final JsonAdapter<String> nameAdapter;
    /**
     * Reused for lat, and both coordinates are read as primitive doubles.
     */
    public final JsonAdapter<Double> lonAdapter;
    /**
     * Reused for departure, and both times are read as primitive longs.
     */
    public final JsonAdapter<Long> arrivalAdapter;
    public volatile Constructor<TransitTripPlanStop> cachedConstructor;

    public TransitTripPlanStopJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // selectName returns the list position, from 0 for name to 5 for departure, or -1 for an
        // unknown key.
        this.options = Options.of("name", "stopId", "lon", "lat", "arrival", "departure");
        this.nameAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        this.lonAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "lon");
        this.arrivalAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "arrival");
    }


    @Override
    public void toJson(JsonWriter writer, TransitTripPlanStop value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("name");
            this.nameAdapter.toJson(writer, value_.name);
            writer.name("stopId");
            this.nameAdapter.toJson(writer, value_.stopId);
            writer.name("lon");
            this.lonAdapter.toJson(writer, value_.lon);
            writer.name("lat");
            this.lonAdapter.toJson(writer, value_.lat);
            writer.name("arrival");
            this.arrivalAdapter.toJson(writer, value_.arrival);
            writer.name("departure");
            this.arrivalAdapter.toJson(writer, value_.departure);
            writer.endObject();
        }
    }

    @Override
    public TransitTripPlanStop fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // The zero values are placeholders used only for keys that stay unread, whose mask
            // bits then flag them as not supplied.
            Long arrival = 0L;
            Double lat = 0.0;
            Double lon = 0.0;
            String stopId = null;
            String name = null;
            reader.beginObject();
            // Bit n is cleared when option n is read. It starts as -1, with all bits set.
            int shifted = -1;
            // departure starts with the same 0L placeholder as arrival.
            Long departure = arrival;

            while (reader.hasNext()) {
                int i = reader.selectName(this.options);
                switch (i) {
                    case -1 -> {
                        // An unknown key is dropped with its value.
                        reader.skipName();
                        reader.skipValue();
                    }
                    case 0 -> {
                        name = this.nameAdapter.fromJson(reader);
                        shifted &= -2;
                    }
                    case 1 -> {
                        stopId = this.nameAdapter.fromJson(reader);
                        shifted &= -3;
                    }
                    case 2 -> {
                        lon = this.lonAdapter.fromJson(reader);
                        // A JSON null for a numeric field throws at once, because the mask could
                        // not mark it as unread once the key was seen.
                        if (lon == null) {
                            throw Util.unexpectedNull("lon", "lon", reader);
                        }

                        shifted &= -5;
                    }
                    case 3 -> {
                        lat = this.lonAdapter.fromJson(reader);
                        if (lat == null) {
                            throw Util.unexpectedNull("lat", "lat", reader);
                        }

                        shifted &= -9;
                    }
                    case 4 -> {
                        arrival = this.arrivalAdapter.fromJson(reader);
                        if (arrival == null) {
                            throw Util.unexpectedNull("arrival", "arrival", reader);
                        }

                        shifted &= -17;
                    }
                    case 5 -> {
                        departure = this.arrivalAdapter.fromJson(reader);
                        if (departure == null) {
                            throw Util.unexpectedNull("departure", "departure", reader);
                        }

                        shifted &= -33;
                    }
                }
            }

            reader.endObject();
            TransitTripPlanStop newTripPlanStop;
            // -1 & -2 & -3 & -5 & -9 & -17 & -33 = -64, which means all six keys were read.
            if (shifted == -64) {
                newTripPlanStop = new TransitTripPlanStop(name, stopId, lon, lat, arrival, departure);
            } else {
                // For example, with only name and lon present the mask is -1 & -2 & -5 = -6. Bits
                // 1, 3, 4 and 5 stay set for stopId, lat, arrival and departure.
                Constructor constructor = this.cachedConstructor;
                Constructor constructorRef;
                if (constructor == null) {
                    // The parameter list is the six field types followed by the int mask and the
                    // marker type. The lookup happens once and is then cached.
                    constructorRef = TransitTripPlanStop.class.getDeclaredConstructor(
                        String.class, String.class,
                        Double.TYPE, Double.TYPE,
                        Long.TYPE, Long.TYPE,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    );
                    this.cachedConstructor = constructorRef;
                    Intrinsics.checkNotNullExpressionValue(constructorRef, "TransitTripPlanStop::cla\u2026his.constructorRef = it }");
                } else {
                    constructorRef = constructor;
                }

                Object instance = constructorRef.newInstance(name, stopId, lon, lat, arrival, departure, shifted, null);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                newTripPlanStop = (TransitTripPlanStop) instance;
            }

            return newTripPlanStop;
        } catch (Throwable thrown) {
            // Reflection exceptions are rethrown unchanged and are not wrapped in a runtime
            // exception.
            throw rethrow(thrown);
        }
    }

    @Override
    public String toString() {
        // Returns a fixed label naming the target type, which identifies this adapter in messages.
        String result = "GeneratedJsonAdapter(TransitTripPlanStop)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    // Rethrows any throwable, including checked reflection exceptions, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
