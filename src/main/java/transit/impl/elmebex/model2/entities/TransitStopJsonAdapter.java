/*
 * Converts between Moshi JSON objects with the keys id, lat, lon and name and TransitStop
 * instances. The constructor resolves one String adapter for id, one double adapter shared by both
 * coordinates, and one String adapter for name. fromJson streams the keys through the precomputed
 * options and records in a bit mask which defaultable keys appeared. It then builds the result
 * with the plain constructor when all of them appeared, or otherwise with a reflective defaults
 * constructor cached in constructorRef. toJson writes all four keys back under the same names
 * fromJson reads.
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


public final class TransitStopJsonAdapter extends JsonAdapter<TransitStop> {
    /**
     * Handle to the defaults constructor, looked up on first need and then reused; volatile so a
     * handle stored by one thread is visible to others, and two threads racing here only repeat
     * the same lookup.
     */
    public volatile Constructor<TransitStop> constructorRef;
    /**
     * Used for both lat and lon.
     */
    public final JsonAdapter<Double> doubleAdapter;
    public final JsonAdapter<String> idAdapter;
    public final JsonAdapter<String> nameAdapter;
    public final JsonReader.Options options;

    public TransitStopJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The option indices are 0 id, 1 lat, 2 lon, 3 name, and the index branches in fromJson
        // rely on this order.
        this.options = JsonReader.Options.of("id", "lat", "lon", "name");
        Set annotations = EmptySet.INSTANCE;
        this.idAdapter = moshi.adapter(String.class, annotations, "id");
        this.doubleAdapter = moshi.adapter(Double.TYPE, annotations, "lat");
        this.nameAdapter = moshi.adapter(String.class, annotations, "name");
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TransitStop)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(TransitStop)";
    }

    @Override
    public TransitStop fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            Double lat = 0.0d;
            Double lon = 0.0d;
            reader.beginObject();
            String id = null;
            String name = null;
            // A set bit i means constructor parameter i was not read; bit 0 for id is never
            // cleared because id has no default and is checked on its own after the loop.
            int mask = -1;
            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index == 0) {
                        id = this.idAdapter.fromJson(reader);
                        if (id == null) {
                            // A key present with an explicit JSON null fails here with an
                            // unexpected-null error, while an absent id is reported as a missing
                            // property after the loop.
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                    } else if (index == 1) {
                        lat = this.doubleAdapter.fromJson(reader);
                        if (lat == null) {
                            throw Util.unexpectedNull("lat", "lat", reader);
                        }
                        mask &= -3;
                    } else if (index == 2) {
                        lon = this.doubleAdapter.fromJson(reader);
                        if (lon == null) {
                            throw Util.unexpectedNull("lon", "lon", reader);
                        }
                        mask &= -5;
                    } else if (index == 3) {
                        name = this.nameAdapter.fromJson(reader);
                        // name has no null check, so an explicit null is kept and still counts as
                        // present.
                        mask &= -9;
                    }
                } else {
                    // Unknown keys are skipped together with their whole value, so the reader
                    // stays positioned on the next key.
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            TransitStop result = null;
            // -15 is -1 with bits 1, 2 and 3 cleared, meaning lat, lon and name all appeared and
            // no default is needed.
            if (mask == -15) {
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                result = new TransitStop(id, lat.doubleValue(), lon.doubleValue(), name);
            } else {
                // Some optional properties were absent: use the synthetic defaults constructor with the mask.
                Constructor<TransitStop> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    Constructor<TransitStop> constructor = TransitStop.class.getDeclaredConstructor(String.class, Double.TYPE, Double.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "TransitStop::class.java.\u2026his.constructorRef = it }");
                    localConstructor = constructor;
                }
                // The six slots hold the four values, the mask, and a null marker argument;
                // Kotlin's defaults constructor applies a parameter's declared default wherever
                // its mask bit is set. For example, reading only id and lat leaves the mask at -3,
                // so bits 2 and 3 stay set and lon and name take their defaults.
                Object[] args = new Object[6];
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                args[0] = id;
                args[1] = lat;
                args[2] = lon;
                args[3] = name;
                args[4] = Integer.valueOf(mask);
                args[5] = null;
                Object instance = localConstructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                result = (TransitStop) instance;
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including reflective ones, leaves unchanged rather than wrapped, so
            // callers see the original JsonDataException, IOException or reflection exception.
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TransitStop value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        this.idAdapter.toJson(writer, value_.id);
        writer.name("lat");
        this.doubleAdapter.toJson(writer, value_.lat);
        writer.name("lon");
        this.doubleAdapter.toJson(writer, value_.lon);
        writer.name("name");
        this.nameAdapter.toJson(writer, value_.name);
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op at runtime, so the throwable passes through as
        // is while the compiler treats it as unchecked; the RuntimeException return type exists
        // only so callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
