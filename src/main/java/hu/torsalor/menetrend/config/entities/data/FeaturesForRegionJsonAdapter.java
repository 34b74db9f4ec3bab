/*
 * Converts between a JSON object of six boolean feature flags and a FeaturesForRegion value, using
 * one shared boolean adapter for every key. fromJson reads the keys in any order into six nullable
 * locals and rejects an explicit null at once. After the object ends, it throws for the first
 * absent key, checked in declaration order, and otherwise calls the six-argument constructor.
 * toJson writes the same six snake_case keys in a fixed order. The options table and the adapter
 * are built once in the constructor and only read afterwards, so one instance serves repeated
 * calls.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.io.IOException;

import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

/**
 * Generated JSON adapter for [FeaturesForRegion].
 */
public final class FeaturesForRegionJsonAdapter extends JsonAdapter {
    /**
     * Pre-encoded key table that every fromJson call matches names against.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Boolean> booleanAdapter;

    public FeaturesForRegionJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Order matters here: selectName returns the position of a matched key, and the case
        // labels 0 to 5 in fromJson map to these names in exactly this order, so reordering the
        // names without the cases would route values to the wrong flags.
        JsonReader.Options options = JsonReader.Options.of("has_day_info", "has_wheelchair_data", "has_first_door_flag", "has_all_accessible_flag", "has_realtime_data", "has_bike_rental_data");
        this.options = options;
        // One adapter serves all six flags; the last argument labels the lookup in Moshi's error
        // messages, so it names only the first property.
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "hasDayInfo");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Null means the key has not been seen yet; a key that was seen always leaves a non-null
        // value, because an explicit JSON null throws below. A repeated key overwrites the earlier
        // value.
        Boolean bool = null;
        Boolean bool2 = null;
        Boolean bool3 = null;
        Boolean bool4 = null;
        Boolean bool5 = null;
        Boolean bool6 = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // -1 means the name matched no option and was not consumed, so both the name and
                // its whole value, even a nested object or array, must be skipped to keep the
                // reader aligned.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    bool = this.booleanAdapter.fromJson(reader);
                    if (bool == null) {
                        throw Util.unexpectedNull("hasDayInfo", "has_day_info", reader);
                    }
                    break;
                case 1:
                    bool2 = this.booleanAdapter.fromJson(reader);
                    if (bool2 == null) {
                        throw Util.unexpectedNull("hasWheelchairData", "has_wheelchair_data", reader);
                    }
                    // continue and break both lead back to the while check here, since break only
                    // leaves the switch.
                    continue;
                case 2:
                    bool3 = this.booleanAdapter.fromJson(reader);
                    if (bool3 == null) {
                        throw Util.unexpectedNull("hasFirstDoorFlag", "has_first_door_flag", reader);
                    }
                    break;
                case 3:
                    bool4 = this.booleanAdapter.fromJson(reader);
                    if (bool4 == null) {
                        throw Util.unexpectedNull("hasAllAccessibleFlag", "has_all_accessible_flag", reader);
                    }
                    break;
                case 4:
                    bool5 = this.booleanAdapter.fromJson(reader);
                    if (bool5 == null) {
                        throw Util.unexpectedNull("hasRealtimeData", "has_realtime_data", reader);
                    }
                    break;
                case 5:
                    bool6 = this.booleanAdapter.fromJson(reader);
                    if (bool6 == null) {
                        throw Util.unexpectedNull("hasBikeRentalData", "has_bike_rental_data", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Absence is checked only after endObject, in field order, so input missing both
        // has_day_info and has_realtime_data reports has_day_info.
        if (bool == null) {
            throw Util.missingProperty("hasDayInfo", "has_day_info", reader);
        }
        boolean booleanValue = bool.booleanValue();
        if (bool2 == null) {
            throw Util.missingProperty("hasWheelchairData", "has_wheelchair_data", reader);
        }
        boolean booleanValue2 = bool2.booleanValue();
        if (bool3 == null) {
            throw Util.missingProperty("hasFirstDoorFlag", "has_first_door_flag", reader);
        }
        boolean booleanValue3 = bool3.booleanValue();
        if (bool4 == null) {
            throw Util.missingProperty("hasAllAccessibleFlag", "has_all_accessible_flag", reader);
        }
        boolean booleanValue4 = bool4.booleanValue();
        if (bool5 == null) {
            throw Util.missingProperty("hasRealtimeData", "has_realtime_data", reader);
        }
        boolean booleanValue5 = bool5.booleanValue();
        if (bool6 != null) {
            // Constructor arguments follow the same order as the options table.
            return new FeaturesForRegion(booleanValue, booleanValue2, booleanValue3, booleanValue4, booleanValue5, bool6.booleanValue());
        }
        throw Util.missingProperty("hasBikeRentalData", "has_bike_rental_data", reader);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        FeaturesForRegion value_ = (FeaturesForRegion) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is rejected rather than written as JSON null; callers that need null output
        // must use the nullSafe wrapper the message names.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("has_day_info");
        // Keys are written in a fixed order whatever order they were read in, so a round trip can
        // reorder keys and drops any unknown keys skipped in fromJson.
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.hasDayInfo));
        writer.name("has_wheelchair_data");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.hasWheelchairData));
        writer.name("has_first_door_flag");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.hasFirstDoorFlag));
        writer.name("has_all_accessible_flag");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.hasAllAccessibleFlag));
        writer.name("has_realtime_data");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.hasRealtimeData));
        writer.name("has_bike_rental_data");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.hasBikeRentalData));
        writer.endObject();
    }

    @Override
    public String toString() {
        // 42 is only an initial capacity; the result, GeneratedJsonAdapter(FeaturesForRegion), is
        // 39 characters.
        StringBuilder sb = new StringBuilder(42);
        sb.append("GeneratedJsonAdapter(");
        sb.append("FeaturesForRegion");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb2;
    }
}
