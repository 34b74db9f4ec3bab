/*
 * Moshi adapter that reads and writes ForwardGeocodeRequest as a JSON object with the fields key,
 * locale, session_id, address, bounds and telemetry. The constructor gets three delegate adapters
 * from Moshi, and fromJson and toJson send each field through the matching one. fromJson gathers
 * fields in any order into locals. It builds the request only after the object closes, because
 * only then can a missing required field be detected. toJson always writes the six names in a
 * fixed order.
 */
package hu.torsalor.menetrend.helpers.geo.api.requests;

import hu.torsalor.menetrend.helpers.geo.api.model.Telemetry;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardGeocodeRequestJsonAdapter extends JsonAdapter {

    /**
     * Used for key, locale and address. The non-null rule comes from the checks after each read,
     * not from this adapter.
     */
    public final JsonAdapter<String> stringAdapter;
    /**
     * Used for session_id and bounds, whose null results are stored without any check.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Telemetry> telemetryAdapter;
    /**
     * The order of these names sets the indices selectName returns (0 key up to 5 telemetry). The
     * switch cases depend on those indices, so reordering the list without renumbering the cases
     * would put values into the wrong fields.
     */
    public final JsonReader.Options options = JsonReader.Options.of(
            "key",
            "locale",
            "session_id",
            "address",
            "bounds",
            "telemetry"
    );

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();

        // A null local means the field has not been seen yet. For the optional fields, that null
        // goes straight into the constructor.
        Telemetry telemetry = null;
        String key = null;
        String locale = null;
        String sessionId = null;
        String address = null;
        String bounds = null;

        while (reader.hasNext()) {
            // selectName returns the index of the matching option, or -1 for any other name.
            switch (reader.selectName(this.options)) {
                case -1:
                    // An unknown name and its whole value, nested objects included, are skipped,
                    // so extra fields do not make parsing fail.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If a name appears twice, the later value overwrites the earlier one.
                    key = this.stringAdapter.fromJson(reader);
                    // An explicit JSON null for a required field fails at once with
                    // unexpectedNull, which is a different error from the missingProperty raised
                    // after the loop.
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader);
                    }
                    break;
                case 1:
                    locale = this.stringAdapter.fromJson(reader);
                    if (locale == null) {
                        throw Util.unexpectedNull("locale", "locale", reader);
                    }
                    break;
                case 2:
                    sessionId = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 3:
                    address = this.stringAdapter.fromJson(reader);
                    if (address == null) {
                        throw Util.unexpectedNull("address", "address", reader);
                    }
                    break;
                case 4:
                    bounds = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 5:
                    telemetry = this.telemetryAdapter.fromJson(reader);
                    break;
            }
        }
        // Presence checks can only run once the whole object is read. For example,
        // {"key":"k","locale":"hu"} gets through the loop but then fails on address with
        // missingProperty.
        reader.endObject();
        if (key == null) {
            throw Util.missingProperty("key", "key", reader);
        }
        if (locale == null) {
            throw Util.missingProperty("locale", "locale", reader);
        }
        if (address == null) {
            throw Util.missingProperty("address", "address", reader);
        }
        return new ForwardGeocodeRequest(key, locale, sessionId, address, bounds, telemetry);
    }

    @Override
    public final void toJson(JsonWriter writer, Object genericInstance) throws IOException {
        // A value of another type fails this cast with ClassCastException. A null passes the cast
        // and is then stopped by requireNonNull.
        ForwardGeocodeRequest instance = (ForwardGeocodeRequest) genericInstance;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(instance, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        // Null optional values are handed to their adapters as they are.
        writer.beginObject();
        writer.name("key");
        this.stringAdapter.toJson(writer, instance.key);
        writer.name("locale");
        this.stringAdapter.toJson(writer, instance.locale);
        writer.name("session_id");
        this.nullableStringAdapter.toJson(writer, instance.sessionId);
        writer.name("address");
        this.stringAdapter.toJson(writer, instance.address);
        writer.name("bounds");
        this.nullableStringAdapter.toJson(writer, instance.bounds);
        writer.name("telemetry");
        this.telemetryAdapter.toJson(writer, instance.telemetry);
        writer.endObject();
    }

    public ForwardGeocodeRequestJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // Both String adapters come from the same lookup, String with no qualifier annotations.
        // They differ only in the property name passed and in how their null results are treated.
        this.stringAdapter = moshi.adapter(
                String.class,
                EmptySet.INSTANCE,
                "key"
        );
        this.nullableStringAdapter = moshi.adapter(
                String.class,
                EmptySet.INSTANCE,
                "sessionId"
        );
        this.telemetryAdapter = moshi.adapter(
                Telemetry.class,
                EmptySet.INSTANCE,
                "telemetry"
        );
    }

    @Override
    public final String toString() {
        // Returns a fixed label, whatever the delegates hold.
        StringBuilder sb = new StringBuilder("GeneratedJsonAdapter(ForwardGeocodeRequest)");
        return sb.toString();
    }
}
