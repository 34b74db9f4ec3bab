/*
 * Converts between an AdmobAdsConfig and a JSON object with the keys publisher_id, app_id and
 * ad_unit_ids, using value adapters from the given Moshi instance. The constructor resolves one
 * adapter per value type plus a name table. fromJson walks the object once, keeps each known value
 * in a local, and builds the config only after endObject, once it has checked that both required
 * keys were seen. toJson writes the three keys in a fixed order and throws on a null config.
 * Per-call state lives only in locals, so the final fields are shared by every read and write.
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

public final class AdmobAdsConfigJsonAdapter extends JsonAdapter {
    /**
     * Name table in key order: selectName returns 0 for publisher_id, 1 for app_id, 2 for
     * ad_unit_ids, or -1 for any other key.
     */
    public final JsonReader.Options options;

    /**
     * Serves app_id, the one optional key; fromJson stores its result without a null check, so a
     * null value is kept as is.
     */
    public final JsonAdapter<String> jsonAdapter;
    public final JsonAdapter<Map<String, String>> mapStringStringAdapter;
    public final JsonAdapter<String> publisherIdAdapter;


    public AdmobAdsConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of(new String[]{"publisher_id", "app_id", "ad_unit_ids"});
        kotlin.collections.EmptySet emptySet = kotlin.collections.EmptySet.INSTANCE;
        this.publisherIdAdapter = moshi.adapter(String.class, emptySet, "publisherId");
        this.jsonAdapter = moshi.adapter(String.class, emptySet, "appId");
        // A parameterized Map<String, String> type, so Moshi looks up an adapter for a JSON object
        // of string values rather than for a raw map.
        Type mapType = Types.newParameterizedType(Map.class, String.class, String.class);
        this.mapStringStringAdapter = moshi.adapter(mapType, emptySet, "adUnitIds");
    }


    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String publisherId = null;
        String appId = null;
        Map<String, String> map = null;
        // Keys may come in any order, and a repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            switch (index) {
                // No match: selectName leaves the name unread, so both the name and its whole
                // value are skipped before the next key.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    publisherId = this.publisherIdAdapter.fromJson(reader);
                    // An explicit JSON null for a required key fails here with the reader's path.
                    // An absent key is caught after the loop instead.
                    if (publisherId == null) {
                        throw Util.unexpectedNull("publisherId", "publisher_id", reader);
                    }
                    break;
                case 1:
                    appId = this.jsonAdapter.fromJson(reader);
                    break;
                case 2:
                    Map<String, String> adUnitIds = this.mapStringStringAdapter.fromJson(reader);
                    if (adUnitIds == null) {
                        throw Util.unexpectedNull("adUnitIds", "ad_unit_ids", reader);
                    }
                    map = adUnitIds;
            }
        }

        // Required keys are checked only after the object closes, so their order does not matter.
        // For example, {"ad_unit_ids":{},"publisher_id":"x"} gives a config with an empty map and
        // a null appId.
        reader.endObject();
        if (publisherId == null) {
            throw Util.missingProperty("publisherId", "publisher_id", reader);
        } else if (map == null) {
            throw Util.missingProperty("adUnitIds", "ad_unit_ids", reader);
        } else {
            return new AdmobAdsConfig(publisherId, appId, map);
        }
    }


    @Override
    public void toJson(JsonWriter writer, Object item) throws IOException {
        AdmobAdsConfig config = (AdmobAdsConfig) item;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (config != null) {
            writer.beginObject();
            writer.name("publisher_id");
            this.publisherIdAdapter.toJson(writer, config.publisherId);
            writer.name("app_id");
            this.jsonAdapter.toJson(writer, config.appId);
            writer.name("ad_unit_ids");
            this.mapStringStringAdapter.toJson(writer, config.adUnitIds);
            writer.endObject();
        } else {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }


    @Override
    public String toString() {
        // Produces GeneratedJsonAdapter(AdmobAdsConfig). StringBuilder.toString never returns
        // null, so the check that follows cannot fail.
        StringBuilder builder = new StringBuilder("GeneratedJsonAdapter(").append("AdmobAdsConfig");
        builder.append(')');
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
