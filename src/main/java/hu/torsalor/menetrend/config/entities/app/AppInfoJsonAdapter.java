/*
 * Converts between an AppInfo and a JSON object with eight snake_case keys, using adapters from
 * the given Moshi instance. fromJson loops over the keys, stores each value in the local chosen by
 * its index in the name table, and skips unknown keys. After endObject it throws for any of
 * developer_title, developer_url or support_email that never appeared, then builds the AppInfo.
 * Those three keys reject JSON null as soon as they are read, while the other five accept null.
 * toJson writes all eight keys in a fixed order and throws for a null AppInfo.
 */
package hu.torsalor.menetrend.config.entities.app;

import hu.torsalor.menetrend.config.entities.common.FacebookPage;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import region.RegionInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoJsonAdapter extends JsonAdapter {

    public final JsonAdapter<FacebookPage> facebookAdapter;

    /**
     * Both RegionInfo adapters are looked up with the same type and no annotations and differ only
     * in the field name passed to moshi.adapter. This one reads website_title, website_url,
     * contact_title and contact_url, whose results get no null check.
     */
    public final JsonAdapter<RegionInfo> jsonAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<RegionInfo> regionInfoAdapter;

    public AppInfoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The index order matters, because the case labels in fromJson expect developer_title at 0
        // through facebook at 7.
        this.options = JsonReader.Options.of("developer_title", "developer_url", "website_title", "website_url", "contact_title", "contact_url", "support_email", "facebook");
        kotlin.collections.EmptySet emptySet = kotlin.collections.EmptySet.INSTANCE;
        this.regionInfoAdapter = moshi.adapter(RegionInfo.class, emptySet, "developerTitle");
        this.jsonAdapter = moshi.adapter(RegionInfo.class, emptySet, "websiteTitle");
        this.facebookAdapter = moshi.adapter(FacebookPage.class, emptySet, "facebook");
    }


    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        RegionInfo websiteTitle = null;
        RegionInfo websiteUrl = null;
        RegionInfo developerTitle = null;
        RegionInfo developerUrl = null;
        RegionInfo contactTitle = null;
        RegionInfo contactUrl = null;
        RegionInfo supportEmail = null;
        FacebookPage facebook = null;
        // Any key order is accepted, and a repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // No match: the name is still unread, so skipName and then skipValue drop the
                // whole pair, nested content included.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    developerTitle = this.regionInfoAdapter.fromJson(reader);
                    // A JSON null for a required key fails here with the reader's path. An absent
                    // key is handled after the loop.
                    if (developerTitle == null) {
                        throw Util.unexpectedNull("developerTitle", "developer_title", reader);
                    }
                    break;
                case 1:
                    developerUrl = this.regionInfoAdapter.fromJson(reader);
                    if (developerUrl == null) {
                        throw Util.unexpectedNull("developerUrl", "developer_url", reader);
                    }
                    break;
                case 2:
                    websiteTitle = this.jsonAdapter.fromJson(reader);
                    break;
                case 3:
                    websiteUrl = this.jsonAdapter.fromJson(reader);
                    break;
                case 4:
                    contactTitle = this.jsonAdapter.fromJson(reader);
                    break;
                case 5:
                    contactUrl = this.jsonAdapter.fromJson(reader);
                    break;
                case 6:
                    supportEmail = this.regionInfoAdapter.fromJson(reader);
                    if (supportEmail == null) {
                        throw Util.unexpectedNull("supportEmail", "support_email", reader);
                    }
                    break;
                case 7:
                    facebook = this.facebookAdapter.fromJson(reader);
                    break;
                default:
                    break;
            }
        }

        reader.endObject();
        // Required keys are checked in a fixed order, so when several are missing the first one
        // reported is developer_title. For example, an object holding only support_email fails on
        // developerTitle.
        if (developerTitle == null) {
            throw Util.missingProperty("developerTitle", "developer_title", reader);
        } else if (developerUrl == null) {
            throw Util.missingProperty("developerUrl", "developer_url", reader);
        } else if (supportEmail == null) {
            throw Util.missingProperty("supportEmail", "support_email", reader);
        } else {
            AppInfo info = new AppInfo(developerTitle, developerUrl, websiteTitle, websiteUrl, contactTitle, contactUrl, supportEmail, facebook);
            return info;
        }
    }


    @Override
    public void toJson(JsonWriter writer, Object item) throws IOException {
        AppInfo info = (AppInfo) item;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null item throws NullPointerException instead of writing JSON null. The keys are
        // written in constructor order, optional ones included.
        if (info != null) {
            writer.beginObject();
            writer.name("developer_title");
            this.regionInfoAdapter.toJson(writer, info.developerTitle);
            writer.name("developer_url");
            this.regionInfoAdapter.toJson(writer, info.developerUrl);
            writer.name("website_title");
            this.jsonAdapter.toJson(writer, info.websiteTitle);
            writer.name("website_url");
            this.jsonAdapter.toJson(writer, info.websiteUrl);
            writer.name("contact_title");
            this.jsonAdapter.toJson(writer, info.contactTitle);
            writer.name("contact_url");
            this.jsonAdapter.toJson(writer, info.contactUrl);
            writer.name("support_email");
            this.regionInfoAdapter.toJson(writer, info.supportEmail);
            writer.name("facebook");
            this.facebookAdapter.toJson(writer, info.facebook);
            writer.endObject();
        } else {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }


    @Override
    public String toString() {
        // Produces GeneratedJsonAdapter(AppInfo). StringBuilder.toString never returns null, so
        // the check that follows cannot fail.
        StringBuilder builder = new StringBuilder("GeneratedJsonAdapter(").append("AppInfo");
        builder.append(')');
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
