/*
 * Moshi adapter that reads and writes ReverseGeocodeRequest as a JSON object with the fields key,
 * locale, session_id, lat, lon and telemetry. The constructor gets four delegate adapters from
 * Moshi, and fromJson and toJson send each field through the matching one. fromJson gathers fields
 * in any order into nullable locals and checks after the object closes that key, locale, lat and
 * lon were all present. It then unboxes the coordinates into the request. toJson always writes the
 * six names in a fixed order.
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

public final class ReverseGeocodeRequestJsonAdapter extends JsonAdapter {

    /**
     * Used for key and locale. Their non-null rule comes from the checks after each read.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    /**
     * Looked up for the primitive double type, yet fromJson still returns a boxed Double, so each
     * read is checked for null.
     */
    public final JsonAdapter<Double> doubleAdapter;
    public final JsonAdapter<Telemetry> telemetryAdapter;
    /**
     * The order of these names sets the indices selectName returns (0 key up to 5 telemetry), and
     * each switch case below assumes that order.
     */
    public final JsonReader.Options options = JsonReader.Options.of(
            "key",
            "locale",
            "session_id",
            "lat",
            "lon",
            "telemetry"
    );

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();

        String key = null;
        String locale = null;
        String sessionId = null;
        // Boxed so that null can mean "not seen"; a primitive local could not tell a missing lat
        // from 0.0.
        Double lat = null;
        Double lon = null;
        Telemetry telemetry = null;

        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // -1 means the name is not in options. The name and its whole value are skipped,
                // so extra fields are ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If a name repeats, the later value replaces the earlier one.
                    key = this.stringAdapter.fromJson(reader);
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
                    lat = this.doubleAdapter.fromJson(reader);
                    // An explicit "lat": null fails here with unexpectedNull rather than being
                    // treated as missing.
                    if (lat == null) {
                        throw Util.unexpectedNull("lat", "lat", reader);
                    }
                    break;
                case 4:
                    lon = this.doubleAdapter.fromJson(reader);
                    if (lon == null) {
                        throw Util.unexpectedNull("lon", "lon", reader);
                    }
                    break;
                case 5:
                    // May stay null and is passed to the constructor unchanged.
                    telemetry = this.telemetryAdapter.fromJson(reader);
                    break;
            }
        }
        // The checks run in the order key, locale, lat, lon, so only the first missing field is
        // reported. For example, {"locale":"hu","lat":1} fails on key even though lon is also
        // absent.
        reader.endObject();
        if (key == null) {
            throw Util.missingProperty("key", "key", reader);
        }
        if (locale == null) {
            throw Util.missingProperty("locale", "locale", reader);
        }
        if (lat == null) {
            throw Util.missingProperty("lat", "lat", reader);
        }
        // lat is unboxed right after its own check. lon is unboxed in the constructor call, after
        // its check, so neither unboxing can meet a null.
        double latValue = lat;
        if (lon == null) {
            throw Util.missingProperty("lon", "lon", reader);
        }
        return new ReverseGeocodeRequest(key, locale, sessionId, latValue, lon, telemetry);
    }

    @Override
    public final void toJson(JsonWriter writer, Object genericInstance) throws IOException {
        // A value of another type fails this cast with ClassCastException, while a null is stopped
        // by requireNonNull.
        ReverseGeocodeRequest instance = (ReverseGeocodeRequest) genericInstance;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(instance, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("key");
        this.stringAdapter.toJson(writer, instance.key);
        writer.name("locale");
        this.stringAdapter.toJson(writer, instance.locale);
        writer.name("session_id");
        this.nullableStringAdapter.toJson(writer, instance.sessionId);
        writer.name("lat");
        // The primitive lat is autoboxed to Double to suit the delegate's type.
        this.doubleAdapter.toJson(writer, instance.lat);
        writer.name("lon");
        this.doubleAdapter.toJson(writer, instance.lon);
        writer.name("telemetry");
        this.telemetryAdapter.toJson(writer, instance.telemetry);
        writer.endObject();
    }

    public ReverseGeocodeRequestJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");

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
        // Double.TYPE is the primitive double class, so this lookup is for double rather than
        // Double.
        this.doubleAdapter = moshi.adapter(
                Double.TYPE,
                EmptySet.INSTANCE,
                "lat"
        );
        // Telemetry gets its own delegate, and its null results are stored without a check.
        this.telemetryAdapter = moshi.adapter(
                Telemetry.class,
                EmptySet.INSTANCE,
                "telemetry"
        );
    }

    @Override
    public final String toString() {
        // Returns a fixed label, whatever the delegates hold.
        StringBuilder sb = new StringBuilder("GeneratedJsonAdapter(ReverseGeocodeRequest)");
        return sb.toString();
    }
}
