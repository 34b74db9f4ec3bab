/*
 * Maps JSON objects with the keys id, shortName, longName, description, color, textColor and
 * agencyId to and from TransitRoute. id is required and non-null. The other six are optional
 * nullable strings that share one adapter, and each one seen clears its own mask bit. When all six
 * appear, fromJson calls the seven-argument constructor directly; otherwise it invokes a cached
 * reflective constructor with the mask, so the absent ones take defaults. toJson writes all seven
 * keys in that order.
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

public final class TransitRouteJsonAdapter extends JsonAdapter<TransitRoute> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public volatile Constructor<TransitRoute> cachedConstructor;

    public TransitRouteJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The position in this list is the index selectName returns, and bit n of the mask belongs
        // to the key at index n, so index 0, which is id, never gets a bit.
        this.options = JsonReader.Options.of("id", "shortName", "longName", "description", "color", "textColor", "agencyId");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "shortName");
    }

    @Override
    public TransitRoute fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Bits 1 to 6 (0x02 to 0x40) mark shortName through agencyId; bit 0 is unused because
            // id is required.
            int mask0 = -1;
            // The local is named routeId here, but it is read from and written to the JSON key id.
            String routeId = null;
            String shortName = null;
            String longName = null;
            String description = null;
            String color = null;
            String textColor = null;
            String agencyId = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        routeId = stringAdapter.fromJson(reader);
                        // A null id fails immediately; a missing id is caught after the loop.
                        if (routeId == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        break;
                    case 1:
                        shortName = nullableStringAdapter.fromJson(reader);
                        // The bit is cleared even for JSON null, so an explicit null reaches the
                        // constructor as null instead of as the default.
                        mask0 &= ~2;
                        break;
                    case 2:
                        longName = nullableStringAdapter.fromJson(reader);
                        mask0 &= ~4;
                        break;
                    case 3:
                        description = nullableStringAdapter.fromJson(reader);
                        mask0 &= ~8;
                        break;
                    case 4:
                        color = nullableStringAdapter.fromJson(reader);
                        mask0 &= ~0x10;
                        break;
                    case 5:
                        textColor = nullableStringAdapter.fromJson(reader);
                        mask0 &= ~0x20;
                        break;
                    case 6:
                        agencyId = nullableStringAdapter.fromJson(reader);
                        mask0 &= ~0x40;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // -127 is ~0x7E: bits 1 to 6 are all cleared, so every optional key appeared. For
            // example, a full seven-key object gives -1 & ~0x02 & ~0x04 & ~0x08 & ~0x10 & ~0x20 &
            // ~0x40 = -127.
            if (mask0 == -127) {
                if (routeId == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                return new TransitRoute(routeId, shortName, longName, description, color, textColor, agencyId);
            }
            // For example, an object with only id and shortName ends at mask -3, so longName
            // through agencyId take defaults on this path.
            Constructor<TransitRoute> localConstructor = this.cachedConstructor;
            if (localConstructor == null) {
                Class<TransitRoute> type = TransitRoute.class;
                // Seven String parameters, then the int mask and the marker type.
                localConstructor = type.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.cachedConstructor = localConstructor;
                Intrinsics.checkNotNullExpressionValue(localConstructor, "TransitRoute::class.java\u2026his.constructorRef = it }");
            }
            Object[] arguments = new Object[9];
            // id is required on this path as well, so its absence fails the same way as on the
            // direct path.
            if (routeId == null) {
                throw Util.missingProperty("id", "id", reader);
            }
            arguments[0] = routeId;
            arguments[1] = shortName;
            arguments[2] = longName;
            arguments[3] = description;
            arguments[4] = color;
            arguments[5] = textColor;
            arguments[6] = agencyId;
            // The mask tells the constructor which of the six optional slots to fill with
            // defaults.
            arguments[7] = mask0;
            arguments[8] = null;
            Object newInstance = localConstructor.newInstance(arguments);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (TransitRoute) newInstance;
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TransitRoute value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        // The id property is written under the same JSON key it was read from, so reading and then
        // writing an object keeps its key names.
        stringAdapter.toJson(writer, value_.id);
        writer.name("shortName");
        nullableStringAdapter.toJson(writer, value_.shortName);
        writer.name("longName");
        nullableStringAdapter.toJson(writer, value_.longName);
        writer.name("description");
        nullableStringAdapter.toJson(writer, value_.description);
        writer.name("color");
        nullableStringAdapter.toJson(writer, value_.color);
        writer.name("textColor");
        nullableStringAdapter.toJson(writer, value_.textColor);
        writer.name("agencyId");
        nullableStringAdapter.toJson(writer, value_.agencyId);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Returns a fixed label; the null check that follows always passes for a literal.
        String str = "GeneratedJsonAdapter(TransitRoute)";
        Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).\u2026builderAction).toString()");
        return str;
    }

    // rethrows checked reflection exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the caught Throwable leave unchanged.
        throw (T) thrown;
    }
}
