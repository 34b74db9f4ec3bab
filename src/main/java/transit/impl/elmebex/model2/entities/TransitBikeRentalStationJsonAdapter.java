/*
 * Maps JSON objects with the keys id, lat, lon, name, code, type, bikes and spaces to and from
 * TransitBikeRentalStation. The first four are required and non-null: a JSON null fails at once,
 * and a missing key fails after the object has been read. The last four are optional, and a
 * bitmask tracks which of them appeared. When all four appeared fromJson uses the eight-argument
 * constructor directly; otherwise a cached reflective constructor fills in defaults for the absent
 * ones. lat and lon share one double adapter, and id and name share one string adapter.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import kotlin.collections.EmptySet;
import com.squareup.moshi.internal.Util;
import java.lang.reflect.Constructor;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class TransitBikeRentalStationJsonAdapter extends JsonAdapter<TransitBikeRentalStation> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Double> doubleAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Integer> nullableIntegerAdapter;
    public volatile Constructor<TransitBikeRentalStation> cachedConstructor;

    public TransitBikeRentalStationJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The position in this list is the index selectName returns. The JSON keys lat and lon map
        // to the properties latitude and longitude, which is why the error calls below pass both
        // names.
        this.options = JsonReader.Options.of("id", "lat", "lon", "name", "code", "type", "bikes", "spaces");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
        // Double.TYPE requests the adapter for the primitive double; the same instance reads and
        // writes both lat and lon.
        this.doubleAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "latitude");
        // Uses the same String type as stringAdapter but serves the fields that may be null; the
        // required fields are null-checked explicitly after stringAdapter reads them.
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "code");
        this.nullableIntegerAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "bikes");
    }

    @Override
    public TransitBikeRentalStation fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Only bits 4 to 7 are ever cleared, one per optional key: 0x10 for code, 0x20 for
            // type, 0x40 for bikes and 0x80 for spaces. A set bit means the key was absent; the
            // required keys have no bit.
            int mask0 = -1;
            String id = null;
            Double latitude = null;
            Double longitude = null;
            String name = null;
            String code = null;
            String type = null;
            Integer bikes = null;
            Integer spaces = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = stringAdapter.fromJson(reader);
                        // A JSON null for a required key fails immediately and names both the
                        // property and the JSON key.
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        break;
                    case 1:
                        latitude = doubleAdapter.fromJson(reader);
                        if (latitude == null) {
                            // The property is named latitude but the JSON key is lat;
                            // unexpectedNull receives both so its message can show each.
                            throw Util.unexpectedNull("latitude", "lat", reader);
                        }
                        break;
                    case 2:
                        longitude = doubleAdapter.fromJson(reader);
                        if (longitude == null) {
                            throw Util.unexpectedNull("longitude", "lon", reader);
                        }
                        break;
                    case 3:
                        name = stringAdapter.fromJson(reader);
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                        break;
                    case 4:
                        code = nullableStringAdapter.fromJson(reader);
                        // The bit is cleared even when the value is JSON null, so an explicit null
                        // is kept as null rather than replaced by a default.
                        mask0 &= ~0x10;
                        break;
                    case 5:
                        type = nullableStringAdapter.fromJson(reader);
                        mask0 &= ~0x20;
                        break;
                    case 6:
                        bikes = nullableIntegerAdapter.fromJson(reader);
                        mask0 &= ~0x40;
                        break;
                    case 7:
                        spaces = nullableIntegerAdapter.fromJson(reader);
                        mask0 &= ~0x80;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // -241 is ~0xF0: bits 4 to 7 are all cleared, so code, type, bikes and spaces all
            // appeared. For example, a full eight-key object gives -1 & ~0x10 & ~0x20 & ~0x40 &
            // ~0x80 = -241.
            if (mask0 == -241) {
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                if (latitude == null) {
                    throw Util.missingProperty("latitude", "lat", reader);
                }
                // Unboxed here because the direct constructor takes primitive doubles.
                double latitudeValue = latitude;
                if (longitude == null) {
                    throw Util.missingProperty("longitude", "lon", reader);
                }
                double longitudeValue = longitude;
                if (name == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                return new TransitBikeRentalStation(id, latitudeValue, longitudeValue, name, code, type, bikes, spaces);
            }
            // Reached when at least one optional key was absent. For example, omitting bikes and
            // spaces leaves -1 & ~0x10 & ~0x20 = -49, so those two take defaults.
            Constructor<TransitBikeRentalStation> localConstructor = this.cachedConstructor;
            if (localConstructor == null) {
                Class<TransitBikeRentalStation> stationClass = TransitBikeRentalStation.class;
                // The parameter types mirror the eight properties, followed by the int mask and
                // the marker type. Integer.class for bikes and spaces keeps those two nullable,
                // while Integer.TYPE is the mask.
                localConstructor = stationClass.getDeclaredConstructor(String.class, Double.TYPE, Double.TYPE, String.class, String.class, String.class, Integer.class, Integer.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.cachedConstructor = localConstructor;
                Intrinsics.checkNotNullExpressionValue(localConstructor, "TransitBikeRentalStation\u2026his.constructorRef = it }");
            }
            Object[] arguments = new Object[10];
            // The required keys are checked again on this path, so a missing id, lat, lon or name
            // fails the same way whichever constructor is chosen.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader);
            }
            arguments[0] = id;
            if (latitude == null) {
                throw Util.missingProperty("latitude", "lat", reader);
            }
            // Stored in the array as a boxed Double; Constructor.newInstance unboxes it for the
            // primitive double parameter.
            arguments[1] = latitude.doubleValue();
            if (longitude == null) {
                throw Util.missingProperty("longitude", "lon", reader);
            }
            arguments[2] = longitude.doubleValue();
            if (name == null) {
                throw Util.missingProperty("name", "name", reader);
            }
            arguments[3] = name;
            arguments[4] = code;
            arguments[5] = type;
            arguments[6] = bikes;
            arguments[7] = spaces;
            arguments[8] = mask0;
            // The marker slot is null; only its type selects the constructor.
            arguments[9] = null;
            Object newInstance = localConstructor.newInstance(arguments);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (TransitBikeRentalStation) newInstance;
        } catch (Throwable thrown) {
            // JsonDataException and reflection exceptions propagate without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TransitBikeRentalStation value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        stringAdapter.toJson(writer, value_.id);
        writer.name("lat");
        // writes the double value, then the next property name
        doubleAdapter.toJson(writer, value_.getLatitude());
        writer.name("lon");
        doubleAdapter.toJson(writer, value_.getLongitude());
        writer.name("name");
        stringAdapter.toJson(writer, value_.getName());
        writer.name("code");
        // Every key name is written in a fixed order, including the optional ones; a null value is
        // handed to the nullable adapter like any other value.
        nullableStringAdapter.toJson(writer, value_.code);
        writer.name("type");
        nullableStringAdapter.toJson(writer, value_.type);
        writer.name("bikes");
        nullableIntegerAdapter.toJson(writer, value_.bikes);
        writer.name("spaces");
        nullableIntegerAdapter.toJson(writer, value_.spaces);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Returns a fixed label for this adapter; the null check that follows cannot fail on a
        // literal.
        String str = "GeneratedJsonAdapter(TransitBikeRentalStation)";
        Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).\u2026builderAction).toString()");
        return str;
    }

    // rethrows checked reflection exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the type parameter has no run-time check, so the original Throwable leaves
        // unchanged and callers need no throws clause for checked types.
        throw (T) thrown;
    }
}
