/*
 * Moshi adapter that turns TransitAlert objects into JSON with nine members and back: a required
 * string id, three Long times, two string lists and three TranslatedString values. fromJson reads
 * keys by their position in a fixed Options table and skips unknown ones. It records each optional
 * member it sees by clearing a mask bit. After the object closes, it calls the direct constructor
 * when all eight optional members appeared and a cached reflected defaults constructor otherwise.
 * toJson writes all nine keys in table order through the four delegate adapters.
 */
package transit.impl.elmebex.model2.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class TransitAlertJsonAdapter extends JsonAdapter<TransitAlert> {
    /**
     * Cached synthetic defaults constructor; volatile publication lets every thread reuse the
     * first successful lookup.
     */
    public volatile Constructor<TransitAlert> constructorRef;
    /**
     * Positions in this table are the case labels in fromJson, and each optional member's bit is 1
     * << position, from start at bit 1 through description at bit 8; changing the order requires
     * changing both.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "start", "end", "timestamp", "stopIds", "routeIds", "url", "header", "description");
    public final JsonAdapter<String> idAdapter;

    /**
     * Boxed Long adapter shared by start, end and timestamp; their results are not checked for
     * null here and are passed on as read.
     */
    public final JsonAdapter<Long> longAdapter;

    /**
     * Shared by stopIds and routeIds, both of type List<String>.
     */
    public final JsonAdapter<List<String>> listAdapter;

    /**
     * Shared by url, header and description.
     */
    public final JsonAdapter<TranslatedString> translatedStringAdapter;

    @Override
    public TransitAlert fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            String id = null;
            List<String> stopIds = null;
            List<String> routeIds = null;
            TranslatedString url = null;
            TranslatedString header = null;
            TranslatedString description = null;
            // Each property read clears its bit; a remaining bit tells the defaults constructor to use the default value.
            int mask = -1;
            Long start = null;
            Long end = null;
            Long timestamp = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // id is the only member rejected when null; it clears no bit and is
                        // checked after the loop, so omitting it throws missingProperty.
                        id = this.idAdapter.fromJson(reader);
                        if (id != null) {
                            break;
                        } else {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                    case 1:
                        // Optional members store whatever the delegate returns, null included, and
                        // clear their bit; a repeated key overwrites the earlier value and clears
                        // the same bit again.
                        start = this.longAdapter.fromJson(reader);
                        mask &= -3;
                        break;
                    case 2:
                        end = this.longAdapter.fromJson(reader);
                        mask &= -5;
                        break;
                    case 3:
                        timestamp = this.longAdapter.fromJson(reader);
                        mask &= -9;
                        break;
                    case 4:
                        stopIds = this.listAdapter.fromJson(reader);
                        mask &= -17;
                        break;
                    case 5:
                        routeIds = this.listAdapter.fromJson(reader);
                        mask &= -33;
                        break;
                    case 6:
                        url = this.translatedStringAdapter.fromJson(reader);
                        mask &= -65;
                        break;
                    case 7:
                        header = this.translatedStringAdapter.fromJson(reader);
                        mask &= -129;
                        break;
                    case 8:
                        description = this.translatedStringAdapter.fromJson(reader);
                        mask &= -257;
                        break;
                }
            }
            reader.endObject();
            // -511 has bits 1 through 8 clear and bit 0 set, which is the state after all eight
            // optional members were read.
            if (mask == -511) {
                if (id != null) {
                    return new TransitAlert(id, start, end, timestamp, stopIds, routeIds, url, header, description);
                }
                throw Util.missingProperty("id", "id", reader);
            }
            // Example: an object with id, start and header clears bits 1 and 7, giving mask -1 &
            // ~2 & ~128 = -131, so construction goes through this reflective path.
            Constructor<TransitAlert> constructor = this.constructorRef;
            if (constructor == null) {
                // Parameter types must match the synthetic constructor exactly: the nine
                // properties, an int mask and the marker type. A mismatch makes
                // getDeclaredConstructor throw NoSuchMethodException.
                constructor = TransitAlert.class.getDeclaredConstructor(String.class, Long.class, Long.class, Long.class, List.class, List.class, TranslatedString.class, TranslatedString.class, TranslatedString.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "TransitAlert::class.java…his.constructorRef = it }");
            }
            // Holds the nine property values, the mask, and a null for the marker slot.
            Object[] args = new Object[11];
            if (id != null) {
                args[0] = id;
                args[1] = start;
                args[2] = end;
                args[3] = timestamp;
                args[4] = stopIds;
                args[5] = routeIds;
                args[6] = url;
                args[7] = header;
                args[8] = description;
                args[9] = Integer.valueOf(mask);
                args[10] = null;
                TransitAlert newInstance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
                return newInstance;
            }
            throw Util.missingProperty("id", "id", reader);
        } catch (Throwable error) {
            // Rethrows the original exception, so callers see JsonDataException or reflection
            // exceptions exactly as thrown, undeclared and unwrapped.
            throw sneakyThrow(error);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, TransitAlert transitAlert) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Only the alert itself must be non-null; its members are handed to the delegates as they
        // are.
        Objects.requireNonNull(transitAlert, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.idAdapter.toJson(jsonWriter, transitAlert.id);
        jsonWriter.name("start");
        this.longAdapter.toJson(jsonWriter, transitAlert.start);
        jsonWriter.name("end");
        this.longAdapter.toJson(jsonWriter, transitAlert.end);
        jsonWriter.name("timestamp");
        this.longAdapter.toJson(jsonWriter, transitAlert.timestamp);
        jsonWriter.name("stopIds");
        this.listAdapter.toJson(jsonWriter, transitAlert.stopIds);
        jsonWriter.name("routeIds");
        this.listAdapter.toJson(jsonWriter, transitAlert.routeIds);
        jsonWriter.name("url");
        this.translatedStringAdapter.toJson(jsonWriter, transitAlert.url);
        jsonWriter.name("header");
        this.translatedStringAdapter.toJson(jsonWriter, transitAlert.header);
        jsonWriter.name("description");
        this.translatedStringAdapter.toJson(jsonWriter, transitAlert.description);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(38);
        sb.append("GeneratedJsonAdapter(");
        sb.append("TransitAlert");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    public TransitAlertJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Class<String> stringClass = String.class;
        Set<? extends Annotation> set = EmptySet.INSTANCE;
        this.idAdapter = moshi.adapter(stringClass, set, "id");
        this.longAdapter = moshi.adapter(Long.class, set, "start");
        // Types.newParameterizedType builds the List<String> type, so Moshi returns an adapter for
        // a list of strings rather than a raw List.
        this.listAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), set, "stopIds");
        this.translatedStringAdapter = moshi.adapter(TranslatedString.class, set, "url");
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
