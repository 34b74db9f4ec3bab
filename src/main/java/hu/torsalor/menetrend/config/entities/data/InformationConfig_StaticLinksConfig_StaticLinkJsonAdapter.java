/*
 * Converts a static link object to and from JSON, with five keys in a fixed order. The constructor
 * fetches one adapter per value type from Moshi: a String adapter for id and icon_id, a RegionInfo
 * adapter for name and description, and a Target adapter. fromJson collects each key into a local
 * variable. It then builds the object only when all five are present and non-null. toJson writes
 * the same five keys back in the order of the options list.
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

import region.RegionInfo;

/**
 * @see InformationConfig.StaticLinksConfig.StaticLink
 */
public final class InformationConfig_StaticLinksConfig_StaticLinkJsonAdapter extends JsonAdapter<InformationConfig.StaticLinksConfig.StaticLink> {

    /**
     * Key names in the order the fromJson switch expects: selectName returns 0 for id through 4
     * for target, or -1 for any other key. Reordering this list without also reordering the cases
     * would put values into the wrong fields.
     */
    public final JsonReader.Options options;

    /**
     * One adapter instance serves both id and icon_id. It is fetched once here and reused on every
     * read and write.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * Handles both name and description, since both have the RegionInfo type.
     */
    public final JsonAdapter<RegionInfo> textAdapter;

    public final JsonAdapter<InformationConfig.StaticLinksConfig.StaticLink.Target> targetAdapter;

    public InformationConfig_StaticLinksConfig_StaticLinkJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("id", "icon_id", "name", "description", "target");
        Class<String> cls = String.class;
        EmptySet emptySet = EmptySet.INSTANCE;
        this.stringAdapter = moshi.adapter(cls, emptySet, "id");
        this.textAdapter = moshi.adapter(RegionInfo.class, emptySet, "name");
        this.targetAdapter = moshi.adapter(InformationConfig.StaticLinksConfig.StaticLink.Target.class, emptySet, "target");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(InformationConfig.StaticLinksConfig.StaticLink)";
    }

    @Override
    public InformationConfig.StaticLinksConfig.StaticLink fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        String str2 = null;
        RegionInfo regionInfo = null;
        RegionInfo regionInfo2 = null;
        InformationConfig.StaticLinksConfig.StaticLink.Target target = null;
        // Keys are taken in whatever order they appear. A repeated key overwrites the earlier
        // value. An unknown key is skipped together with its value, so the reader stays positioned
        // at the next name.
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // An explicit JSON null fails at once, naming both the property and the JSON
                    // key, rather than being treated as an absent key.
                    String fromJson = this.stringAdapter.fromJson(jsonReader);
                    if (fromJson != null) {
                        str = fromJson;
                        break;
                    } else {
                        throw Util.unexpectedNull("id", "id", jsonReader);
                    }
                case 1:
                    String fromJson2 = this.stringAdapter.fromJson(jsonReader);
                    if (fromJson2 != null) {
                        str2 = fromJson2;
                        break;
                    } else {
                        throw Util.unexpectedNull("iconId", "icon_id", jsonReader);
                    }
                case 2:
                    RegionInfo fromJson3 = this.textAdapter.fromJson(jsonReader);
                    if (fromJson3 != null) {
                        regionInfo = fromJson3;
                        break;
                    } else {
                        throw Util.unexpectedNull("name", "name", jsonReader);
                    }
                case 3:
                    RegionInfo fromJson4 = this.textAdapter.fromJson(jsonReader);
                    if (fromJson4 != null) {
                        regionInfo2 = fromJson4;
                        break;
                    } else {
                        throw Util.unexpectedNull("description", "description", jsonReader);
                    }
                case 4:
                    InformationConfig.StaticLinksConfig.StaticLink.Target fromJson5 = this.targetAdapter.fromJson(jsonReader);
                    if (fromJson5 != null) {
                        target = fromJson5;
                        break;
                    } else {
                        throw Util.unexpectedNull("target", "target", jsonReader);
                    }
            }
        }
        jsonReader.endObject();
        // Every property is required, and the checks run in declaration order. When several keys
        // are missing, the error names the first one; for example, missing id and target reports
        // id.
        if (str == null) {
            throw Util.missingProperty("id", "id", jsonReader);
        } else if (str2 == null) {
            throw Util.missingProperty("iconId", "icon_id", jsonReader);
        } else if (regionInfo == null) {
            throw Util.missingProperty("name", "name", jsonReader);
        } else if (regionInfo2 == null) {
            throw Util.missingProperty("description", "description", jsonReader);
        } else if (target != null) {
            return new InformationConfig.StaticLinksConfig.StaticLink(str, str2, regionInfo, regionInfo2, target);
        } else {
            throw Util.missingProperty("target", "target", jsonReader);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, InformationConfig.StaticLinksConfig.StaticLink staticLink) throws IOException {
        InformationConfig.StaticLinksConfig.StaticLink staticLink2 = staticLink;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null values are refused here; a caller that must write a nullable value has to wrap this
        // adapter with nullSafe().
        Objects.requireNonNull(staticLink2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        // Output uses the JSON key names, for example icon_id rather than the property name
        // iconId.
        jsonWriter.name("id");
        this.stringAdapter.toJson(jsonWriter, staticLink2.id);
        jsonWriter.name("icon_id");
        this.stringAdapter.toJson(jsonWriter, staticLink2.iconId);
        jsonWriter.name("name");
        this.textAdapter.toJson(jsonWriter, staticLink2.name);
        jsonWriter.name("description");
        this.textAdapter.toJson(jsonWriter, staticLink2.description);
        jsonWriter.name("target");
        this.targetAdapter.toJson(jsonWriter, staticLink2.target);
        jsonWriter.endObject();
    }
}
