/*
 * Reads and writes an AdsConfig as a JSON object with an admob key and an optional huawei key,
 * passing each section to the adapter the Moshi instance provides for its type. fromJson collects
 * values in locals while it loops over the keys. It builds the AdsConfig only after endObject,
 * where it can tell a missing admob apart from one given as null. toJson writes both keys in a
 * fixed order and throws on a null config.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class AdsConfigJsonAdapter extends JsonAdapter {

    public final JsonAdapter<AdmobAdsConfig> admobAdapter;
    public final JsonAdapter<HuaweiAdsConfig> huaweiAdapter;
    public final JsonReader.Options options;

    public AdsConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // selectName maps admob to 0, huawei to 1 and any other key to -1.
        this.options = JsonReader.Options.of(new String[]{"admob", "huawei"});
        kotlin.collections.EmptySet emptySet = kotlin.collections.EmptySet.INSTANCE;
        this.admobAdapter = moshi.adapter(AdmobAdsConfig.class, emptySet, "admob");
        this.huaweiAdapter = moshi.adapter(HuaweiAdsConfig.class, emptySet, "huawei");
    }


    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        AdmobAdsConfig admob = null;
        HuaweiAdsConfig huawei = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // Nested ifs branch on the selectName result: -1 skips the pair, 0 reads admob, 1
            // reads huawei.
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        // huawei is optional, so a null result is accepted. A repeated key
                        // overwrites the value read earlier.
                        huawei = this.huaweiAdapter.fromJson(reader);
                    }
                } else {
                    admob = this.admobAdapter.fromJson(reader);
                    // An admob key given as JSON null fails at once, before the rest of the object
                    // is read.
                    if (admob == null) {
                        throw Util.unexpectedNull("admob", "admob", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }

        reader.endObject();
        // A missing admob is reported only after the object closes. For example, {"huawei":null}
        // parses fully and then throws here.
        if (admob == null) {
            throw Util.missingProperty("admob", "admob", reader);
        } else {
            return new AdsConfig(admob, huawei);
        }
    }


    @Override
    public void toJson(JsonWriter writer, Object item) throws IOException {
        AdsConfig config = (AdsConfig) item;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null item throws NullPointerException instead of writing JSON null. Both keys are
        // written in the order that fromJson's name table lists them.
        if (config != null) {
            writer.beginObject();
            writer.name("admob");
            this.admobAdapter.toJson(writer, config.admob);
            writer.name("huawei");
            this.huaweiAdapter.toJson(writer, config.huawei);
            writer.endObject();
        } else {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GeneratedJsonAdapter(").append("AdsConfig");
        builder.append(')');
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
