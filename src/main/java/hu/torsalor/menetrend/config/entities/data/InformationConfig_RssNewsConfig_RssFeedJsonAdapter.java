/*
 * Maps a JSON object with the keys id, long_name, short_name and url to an RssFeed. id goes
 * through a String adapter, while the other three keys all go through one RegionInfo adapter, so
 * their JSON shape is whatever that adapter expects, and the same adapter writes them back. All
 * four keys are required and must be non-null. Unknown keys are skipped, and absence is reported
 * only after the object is closed. toJson writes the four keys in the same order as the options
 * table.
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
 * Generated JSON adapter for [InformationConfig.RssNewsConfig.RssFeed].
 */
public final class InformationConfig_RssNewsConfig_RssFeedJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<String> idAdapter;
    /**
     * Shared by the long_name, short_name and url properties; it is named after the first property
     * that uses it.
     */
    public final JsonAdapter<RegionInfo> longNameAdapter;

    public InformationConfig_RssNewsConfig_RssFeedJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Indices 0 to 3 select, in order, the id, longName, shortName and url locals in fromJson.
        JsonReader.Options options = JsonReader.Options.of("id", "long_name", "short_name", "url");
        this.options = options;
        this.idAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
        this.longNameAdapter = moshi.adapter(RegionInfo.class, EmptySet.INSTANCE, "longName");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String str = null;
        // regionInfo, regionInfo2 and regionInfo3 hold long_name, short_name and url respectively;
        // null means not yet seen.
        RegionInfo regionInfo = null;
        RegionInfo regionInfo2 = null;
        RegionInfo regionInfo3 = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName != 2) {
                            if (selectName != 3) {
                                continue;
                            } else {
                                // url is decoded through the RegionInfo adapter, the same one used
                                // for the two name keys.
                                regionInfo3 = this.longNameAdapter.fromJson(reader);
                                if (regionInfo3 == null) {
                                    throw Util.unexpectedNull("url", "url", reader);
                                }
                            }
                        } else {
                            regionInfo2 = this.longNameAdapter.fromJson(reader);
                            if (regionInfo2 == null) {
                                throw Util.unexpectedNull("shortName", "short_name", reader);
                            }
                        }
                    } else {
                        regionInfo = this.longNameAdapter.fromJson(reader);
                        if (regionInfo == null) {
                            throw Util.unexpectedNull("longName", "long_name", reader);
                        }
                    }
                } else {
                    str = this.idAdapter.fromJson(reader);
                    if (str == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked in constructor order, so an object holding only id reports long_name as missing.
        if (str == null) {
            throw Util.missingProperty("id", "id", reader);
        } else if (regionInfo == null) {
            throw Util.missingProperty("longName", "long_name", reader);
        } else if (regionInfo2 == null) {
            throw Util.missingProperty("shortName", "short_name", reader);
        } else if (regionInfo3 != null) {
            return new InformationConfig.RssNewsConfig.RssFeed(str, regionInfo, regionInfo2, regionInfo3);
        } else {
            throw Util.missingProperty("url", "url", reader);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        InformationConfig.RssNewsConfig.RssFeed value_ = (InformationConfig.RssNewsConfig.RssFeed) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        this.idAdapter.toJson(writer, value_.id);
        writer.name("long_name");
        // The three RegionInfo properties are written by the one adapter in turn, so each key's
        // value has the shape fromJson reads back.
        this.longNameAdapter.toJson(writer, value_.longName);
        writer.name("short_name");
        this.longNameAdapter.toJson(writer, value_.shortName);
        writer.name("url");
        this.longNameAdapter.toJson(writer, value_.url);
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(60);
        sb.append("GeneratedJsonAdapter(");
        sb.append("InformationConfig.RssNewsConfig.RssFeed");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb2;
    }
}
