/*
 * Reads and writes a HuaweiAdsConfig as a JSON object whose one recognized key, ad_unit_ids, holds
 * an object of string values. fromJson skips every other key, rejects an explicit null at once and
 * a missing key after endObject, then wraps the map. toJson writes that single key and throws on a
 * null config.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class HuaweiAdsConfigJsonAdapter extends JsonAdapter {

    public final JsonAdapter<Map<String, String>> mapAdapter;
    public final JsonReader.Options options;


    public HuaweiAdsConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("ad_unit_ids");
        // A parameterized type, so Moshi returns an adapter for Map<String, String> rather than
        // for a raw Map.
        Type mapType = Types.newParameterizedType(Map.class, String.class, String.class);
        this.mapAdapter = moshi.adapter(mapType, kotlin.collections.EmptySet.INSTANCE, "adUnitIds");
    }


    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Map<String, String> map = null;
        // If ad_unit_ids appears more than once, the last value wins.
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // Unknown key: both the name and its value are skipped, so the reader sits at the next
            // key.
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                map = this.mapAdapter.fromJson(reader);
                if (map == null) {
                    throw Util.unexpectedNull("adUnitIds", "ad_unit_ids", reader);
                }
            }
        }

        reader.endObject();
        // Reached when the object had no ad_unit_ids at all. {} fails here, while
        // {"ad_unit_ids":{}} gives an empty map.
        if (map == null) {
            throw Util.missingProperty("adUnitIds", "ad_unit_ids", reader);
        } else {
            HuaweiAdsConfig config = new HuaweiAdsConfig(map);
            return config;
        }
    }


    @Override
    public void toJson(JsonWriter writer, Object item) throws IOException {
        HuaweiAdsConfig config = (HuaweiAdsConfig) item;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null item throws NullPointerException instead of writing JSON null.
        if (config != null) {
            writer.beginObject();
            writer.name("ad_unit_ids");
            this.mapAdapter.toJson(writer, config.adUnitIds);
            writer.endObject();
        } else {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }


    @Override
    public String toString() {
        // Produces GeneratedJsonAdapter(HuaweiAdsConfig); the not-null check on the result cannot
        // fail.
        StringBuilder builder = new StringBuilder("GeneratedJsonAdapter(").append("HuaweiAdsConfig");
        builder.append(')');
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
