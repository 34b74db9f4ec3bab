/*
 * Reads and writes TransitLocation as a JSON object with the keys lat and lon, both handled by one
 * primitive-double adapter. Each key is optional but may not be null, and a key that is present
 * clears its bit in a mask. When both keys appear, the two-argument constructor is called
 * directly; otherwise a cached reflective constructor receives the mask, so the absent coordinates
 * take their defaults. toJson writes lat and then lon.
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

public final class TransitLocationJsonAdapter extends JsonAdapter<TransitLocation> {
    public final JsonReader.Options options;
    public final JsonAdapter<Double> doubleAdapter;
    public volatile Constructor<TransitLocation> cachedConstructor;

    public TransitLocationJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("lat", "lon");
        this.doubleAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "lat");
    }

    @Override
    public TransitLocation fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // These are placeholders, so the reflective call never has to unbox a null. For an
            // absent key the mask bit stays set, which tells the constructor to use its default
            // instead.
            Double latitude = 0.0;
            Double longitude = 0.0;
            reader.beginObject();
            // Bit 0 tracks lat and bit 1 tracks lon; a bit still set after the loop means that key
            // was absent.
            int mask0 = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        latitude = doubleAdapter.fromJson(reader);
                        // An explicit null is an error here, whereas an absent key falls back to a
                        // default.
                        if (latitude == null) {
                            throw Util.unexpectedNull("lat", "lat", reader);
                        }
                        mask0 &= ~1;
                        break;
                    case 1:
                        longitude = doubleAdapter.fromJson(reader);
                        if (longitude == null) {
                            throw Util.unexpectedNull("lon", "lon", reader);
                        }
                        mask0 &= ~2;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // -4 means bits 0 and 1 are both cleared. For example, {"lat":1.5,"lon":2.5} ends at
            // -4 and goes straight to the constructor.
            if (mask0 == -4) {
                return new TransitLocation(latitude.doubleValue(), longitude.doubleValue());
            }
            // For example, {"lat":1.5} leaves the mask at -3 with bit 1 set, so lon takes its
            // default through this constructor.
            Constructor<TransitLocation> localConstructor = this.cachedConstructor;
            if (localConstructor == null) {
                Class<TransitLocation> type = TransitLocation.class;
                localConstructor = type.getDeclaredConstructor(Double.TYPE, Double.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.cachedConstructor = localConstructor;
                Intrinsics.checkNotNullExpressionValue(localConstructor, "TransitLocation::class.j\u2026his.constructorRef = it }");
            }
            // Reflection unboxes the two Doubles for the double parameters; the final null fills
            // the marker slot.
            Object newInstance = localConstructor.newInstance(latitude, longitude, mask0, null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (TransitLocation) newInstance;
        } catch (Throwable thrown) {
            // Passes every exception through without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TransitLocation value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("lat");
        // writes the double value, then the next property name
        doubleAdapter.toJson(writer, value_.lat);
        writer.name("lon");
        doubleAdapter.toJson(writer, value_.lon);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Returns a fixed label; the check that follows always passes for a literal.
        String str = "GeneratedJsonAdapter(TransitLocation)";
        Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).\u2026builderAction).toString()");
        return str;
    }

    // rethrows checked reflection exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable leave as it is, without a throws clause for
        // checked types.
        throw (T) thrown;
    }
}
