/*
 * Converts a one-key JSON object, {"enabled": true} or false, into a ServiceAlertsConfig and back.
 * The enabled key is required: a JSON null throws while reading, and an object without the key
 * throws after endObject. Other keys are skipped whole, and a repeated enabled key keeps its last
 * value.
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
 * Generated JSON adapter for [InformationConfig.ServiceAlertsConfig].
 */
public final class InformationConfig_ServiceAlertsConfigJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<Boolean> enabledAdapter;

    public InformationConfig_ServiceAlertsConfigJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("enabled");
        this.options = options;
        this.enabledAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "enabled");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Boolean bool = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    // Only one option exists, so selectName returns just -1 or 0, and a matched
                    // key never takes this branch.
                    continue;
                } else {
                    bool = this.enabledAdapter.fromJson(reader);
                    if (bool == null) {
                        throw Util.unexpectedNull("enabled", "enabled", reader);
                    }
                }
            } else {
                // selectName does not consume unknown names, so both the name and its value must
                // be skipped before the next hasNext.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // For example, {"enabled":false,"x":1} gives ServiceAlertsConfig(false) after the x entry
        // is skipped, while {} reaches the missingProperty throw.
        if (bool != null) {
            return new InformationConfig.ServiceAlertsConfig(bool.booleanValue());
        }
        throw Util.missingProperty("enabled", "enabled", reader);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        InformationConfig.ServiceAlertsConfig value_ = (InformationConfig.ServiceAlertsConfig) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Refuses a null value instead of writing JSON null; wrap the adapter with nullSafe for
        // nullable output.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("enabled");
        // The primitive field is boxed because the adapter is typed on Boolean.
        this.enabledAdapter.toJson(writer, Boolean.valueOf(value_.enabled));
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(58);
        sb.append("GeneratedJsonAdapter(");
        sb.append("InformationConfig.ServiceAlertsConfig");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb2;
    }
}
