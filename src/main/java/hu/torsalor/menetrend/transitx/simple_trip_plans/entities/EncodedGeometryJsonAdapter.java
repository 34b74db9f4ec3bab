/*
 * Converts EncodedGeometry to and from JSON with Moshi. points is required: it must be present and
 * non-null, and it has no mask bit. Reading precision and length clears bits 1 and 2 of a mask. If
 * either key is missing, the class's synthetic defaults constructor is called by reflection with
 * that mask; otherwise the plain constructor is used. toJson writes points, precision and length
 * in that order.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;


public final class EncodedGeometryJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;

    public final JsonAdapter<Double> doubleAdapter;

    public volatile Constructor<EncodedGeometry> constructorRef;

    public final JsonAdapter<String> stringAdapter;

    public final JsonAdapter<Integer> intAdapter;

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // Starts at -1. Reading precision clears bit 1 (mask &= -3) and reading length clears
            // bit 2 (mask &= -5), while reading points clears nothing.
            int mask = -1;
            // Placeholders that the defaults constructor replaces with the class's own defaults
            // when a key is absent.
            Double precision = 0.0;
            Integer length = 0;
            String points = null;
            while (reader.hasNext()) {
                int index = reader.selectName(options);
                if (index != -1) {
                    // Indices follow the key order in options: points 0, precision 1, length 2.
                    if (index != 0) {
                        if (index == 1) {
                            precision = doubleAdapter.fromJson(reader);
                            if (precision == null) {
                                throw Util.unexpectedNull("precision", "precision", reader);
                            }
                            mask &= -3;
                        } else if (index == 2) {
                            length = intAdapter.fromJson(reader);
                            if (length == null) {
                                throw Util.unexpectedNull("length", "length", reader);
                            }
                            mask &= -5;
                        }
                    } else {
                        points = stringAdapter.fromJson(reader);
                        // An explicit JSON null for points, precision or length raises
                        // unexpectedNull.
                        if (points == null) {
                            throw Util.unexpectedNull("points", "points", reader);
                        }
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            EncodedGeometry encodedGeometry;
            // -7 is -1 with bits 1 and 2 cleared, meaning both optional keys appeared. Example:
            // JSON with only points leaves mask at -1, so the reflective path runs and both
            // precision and length take defaults.
            if (mask == -7) {
                // An absent points key fails here with missingProperty, after the whole object has
                // already been consumed.
                if (points == null) {
                    throw Util.missingProperty("points", "points", reader);
                }
                encodedGeometry = new EncodedGeometry(points, precision.doubleValue(), length.intValue());
            } else {
                Constructor<EncodedGeometry> constructor = this.constructorRef;
                if (constructor == null) {
                    constructor = EncodedGeometry.class.getDeclaredConstructor(String.class, double.class, int.class, int.class,
                            Util.DEFAULT_CONSTRUCTOR_MARKER);

                    // Cached so that later objects with missing keys skip getDeclaredConstructor.
                    this.constructorRef = constructor;
                }
                Object[] objArr = new Object[5];
                // The required check is repeated on the reflective path before the argument array
                // is filled.
                if (points == null) {
                    throw Util.missingProperty("points", "points", reader);
                }
                objArr[0] = points;
                objArr[1] = precision;
                objArr[2] = length;
                objArr[3] = Integer.valueOf(mask);
                // Slot 4 is the DefaultConstructorMarker parameter, passed as null.
                objArr[4] = null;
                Object newInstance = constructor.newInstance(objArr);
                encodedGeometry = (EncodedGeometry) newInstance;
            }
            return encodedGeometry;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object object) throws IOException {
        EncodedGeometry encodedGeometry = (EncodedGeometry) object;
        Objects.requireNonNull(encodedGeometry, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("points");
        stringAdapter.toJson(writer, encodedGeometry.points);
        writer.name("precision");
        doubleAdapter.toJson(writer, encodedGeometry.precision);
        writer.name("length");
        intAdapter.toJson(writer, encodedGeometry.length);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(EncodedGeometry)";
    }

    public EncodedGeometryJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("points", "precision", "length");
        Set setOf = EmptySet.INSTANCE;
        stringAdapter = moshi.adapter(String.class, setOf, "points");
        this.doubleAdapter = moshi.adapter(Double.TYPE, setOf, "precision");
        intAdapter = moshi.adapter(Integer.TYPE, setOf, "length");
    }

    // Rethrows checked reflection exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T has no runtime effect, so the original Throwable propagates
        // unwrapped.
        throw (T) thrown;
    }
}
