/*
 * Moshi adapter that turns TransitAgency objects into a JSON object with six string members and
 * back. Reading matches keys against a fixed Options table, skips unknown keys and requires a
 * non-null id. It tracks which of the other five members appeared in a bit mask. When all five
 * appeared it calls the plain constructor; otherwise it uses a reflected defaults constructor that
 * is looked up once and cached. Writing emits all six keys in table order.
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

public final class TransitAgencyJsonAdapter extends JsonAdapter<TransitAgency> {
    /**
     * Cached reflected defaults constructor; it is volatile so a lookup stored by one thread is
     * seen by others, and a race only repeats the lookup.
     */
    public volatile Constructor<TransitAgency> constructorRef;
    /**
     * Index order here must match the switch cases in fromJson: selectName returns the position,
     * so reordering would read values into the wrong fields.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "name", "url", "timezone", "lang", "phone");
    public final JsonAdapter<String> stringAdapter;

    /**
     * Separate String adapter used only for id; fromJson does its own null check on the result.
     */
    public final JsonAdapter<String> idAdapter;

    @Override
    public TransitAgency fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Each property read clears its bit; a remaining bit tells the defaults constructor to use the default value.
            int mask = -1;
            String id = null;
            String name = null;
            String url = null;
            String timezone = null;
            String lang = null;
            String phone = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // A repeated id key overwrites the earlier value. id clears no mask bit;
                        // its presence is checked separately after the loop.
                        id = this.idAdapter.fromJson(reader);
                        if (id != null) {
                            break;
                        } else {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                    case 1:
                        // Optional members accept null and only clear their bit: name clears bit 1
                        // (mask &= ~2), url bit 2, and so on up to phone at bit 5.
                        name = this.stringAdapter.fromJson(reader);
                        mask &= -3;
                        break;
                    case 2:
                        url = this.stringAdapter.fromJson(reader);
                        mask &= -5;
                        break;
                    case 3:
                        timezone = this.stringAdapter.fromJson(reader);
                        mask &= -9;
                        break;
                    case 4:
                        lang = this.stringAdapter.fromJson(reader);
                        mask &= -17;
                        break;
                    case 5:
                        phone = this.stringAdapter.fromJson(reader);
                        mask &= -33;
                        break;
                }
            }
            reader.endObject();
            // -63 is the mask with bits 1 through 5 cleared, meaning every optional member was
            // present, so no defaults are needed and the direct constructor is used.
            if (mask == -63) {
                if (id != null) {
                    return new TransitAgency(id, name, url, timezone, lang, phone);
                }
                throw Util.missingProperty("id", "id", reader);
            }
            // Example: input with only id and name leaves mask = -3, so this reflective path runs
            // with bits 2 to 5 still set for url, timezone, lang and phone.
            Constructor<TransitAgency> constructor = this.constructorRef;
            if (constructor == null) {
                constructor = TransitAgency.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "TransitAgency::class.jav…his.constructorRef = it }");
            }
            Object[] args = new Object[8];
            if (id != null) {
                args[0] = id;
                args[1] = name;
                args[2] = url;
                args[3] = timezone;
                args[4] = lang;
                args[5] = phone;
                args[6] = Integer.valueOf(mask);
                // The marker parameter takes null; it only distinguishes the synthetic
                // constructor's signature.
                args[7] = null;
                TransitAgency newInstance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
                return newInstance;
            }
            throw Util.missingProperty("id", "id", reader);
        } catch (Throwable error) {
            // Any failure, including Moshi's own JsonDataException and reflection exceptions from
            // newInstance, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(error);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, TransitAgency transitAgency) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(transitAgency, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        // All six keys are written on every call, in the same order as the options table.
        jsonWriter.name("id");
        this.idAdapter.toJson(jsonWriter, transitAgency.id);
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, transitAgency.name);
        jsonWriter.name("url");
        this.stringAdapter.toJson(jsonWriter, transitAgency.url);
        jsonWriter.name("timezone");
        this.stringAdapter.toJson(jsonWriter, transitAgency.timezone);
        jsonWriter.name("lang");
        this.stringAdapter.toJson(jsonWriter, transitAgency.lang);
        jsonWriter.name("phone");
        this.stringAdapter.toJson(jsonWriter, transitAgency.phone);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(");
        sb.append("TransitAgency");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    public TransitAgencyJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Class<String> stringClass = String.class;
        Set<? extends Annotation> set = EmptySet.INSTANCE;
        // Both adapters are requested from the same Moshi instance for String with no qualifier
        // annotations; the trailing argument is the property name passed to Moshi.
        this.idAdapter = moshi.adapter(stringClass, set, "id");
        this.stringAdapter = moshi.adapter(String.class, set, "name");
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
