/*
 * Decodes and encodes the InformationConfig object, whose four keys each hold a nested object
 * handled by a separate adapter obtained from the Moshi instance. fromJson dispatches each
 * recognised key to its nested adapter, so those adapters run in the order the keys appear in the
 * input, each consuming its whole sub-object. All four keys are required and none may be null, and
 * the absence checks run only after the object closes. toJson delegates every property to the same
 * nested adapters, so the shape of each section is defined by those adapters, not here.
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
 * Generated JSON adapter for [InformationConfig].
 */
public final class InformationConfigJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<InformationConfig.RssNewsConfig> rssNewsConfigAdapter;
    public final JsonAdapter<InformationConfig.ServiceAlertsConfig> serviceAlertsConfigAdapter;
    public final JsonAdapter<InformationConfig.StaticLinksConfig> staticLinksConfigAdapter;
    public final JsonAdapter<InformationConfig.WebViewConfig> webViewConfigAdapter;

    public InformationConfigJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Key positions are 0 service_alerts, 1 static_links, 2 rss_feeds and 3 static_page; these
        // are what the if chain in fromJson tests, and they differ from the field declaration
        // order above.
        JsonReader.Options options = JsonReader.Options.of("service_alerts", "static_links", "rss_feeds", "static_page");
        this.options = options;
        // Each nested adapter is resolved from Moshi once per instance; the string argument labels
        // the property in Moshi's error messages.
        this.serviceAlertsConfigAdapter = moshi.adapter(InformationConfig.ServiceAlertsConfig.class, EmptySet.INSTANCE, "serviceAlerts");
        this.staticLinksConfigAdapter = moshi.adapter(InformationConfig.StaticLinksConfig.class, EmptySet.INSTANCE, "staticLinks");
        this.rssNewsConfigAdapter = moshi.adapter(InformationConfig.RssNewsConfig.class, EmptySet.INSTANCE, "rssFeeds");
        this.webViewConfigAdapter = moshi.adapter(InformationConfig.WebViewConfig.class, EmptySet.INSTANCE, "staticPage");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        InformationConfig.ServiceAlertsConfig serviceAlertsConfig = null;
        InformationConfig.StaticLinksConfig staticLinksConfig = null;
        InformationConfig.RssNewsConfig rssNewsConfig = null;
        InformationConfig.WebViewConfig webViewConfig = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // -1 comes from an unknown key, whose name and value are both skipped; indices 0 to 3
            // each select one nested adapter.
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName != 2) {
                            // With four options, selectName yields only -1 to 3, so a matched key
                            // never takes this continue branch.
                            if (selectName != 3) {
                                continue;
                            } else {
                                // The nested adapter consumes the entire value; if it returns
                                // null, the error names both the property and the JSON key.
                                webViewConfig = this.webViewConfigAdapter.fromJson(reader);
                                if (webViewConfig == null) {
                                    throw Util.unexpectedNull("staticPage", "static_page", reader);
                                }
                            }
                        } else {
                            rssNewsConfig = this.rssNewsConfigAdapter.fromJson(reader);
                            if (rssNewsConfig == null) {
                                throw Util.unexpectedNull("rssFeeds", "rss_feeds", reader);
                            }
                        }
                    } else {
                        staticLinksConfig = this.staticLinksConfigAdapter.fromJson(reader);
                        if (staticLinksConfig == null) {
                            throw Util.unexpectedNull("staticLinks", "static_links", reader);
                        }
                    }
                } else {
                    serviceAlertsConfig = this.serviceAlertsConfigAdapter.fromJson(reader);
                    if (serviceAlertsConfig == null) {
                        throw Util.unexpectedNull("serviceAlerts", "service_alerts", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // The checks run in constructor argument order, so the first absent key in that order is
        // the one reported, even when several are missing.
        if (serviceAlertsConfig == null) {
            throw Util.missingProperty("serviceAlerts", "service_alerts", reader);
        } else if (staticLinksConfig == null) {
            throw Util.missingProperty("staticLinks", "static_links", reader);
        } else if (rssNewsConfig == null) {
            throw Util.missingProperty("rssFeeds", "rss_feeds", reader);
        } else if (webViewConfig != null) {
            return new InformationConfig(serviceAlertsConfig, staticLinksConfig, rssNewsConfig, webViewConfig);
        } else {
            throw Util.missingProperty("staticPage", "static_page", reader);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        InformationConfig value_ = (InformationConfig) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("service_alerts");
        // Sections are written in the same order as the options table, each written in full by its
        // nested adapter before the next key name.
        this.serviceAlertsConfigAdapter.toJson(writer, value_.serviceAlerts);
        writer.name("static_links");
        this.staticLinksConfigAdapter.toJson(writer, value_.staticLinks);
        writer.name("rss_feeds");
        this.rssNewsConfigAdapter.toJson(writer, value_.rssFeeds);
        writer.name("static_page");
        this.webViewConfigAdapter.toJson(writer, value_.staticPage);
        writer.endObject();
    }

    @Override
    public String toString() {
        // 42 is an initial capacity; GeneratedJsonAdapter(InformationConfig) is 39 characters.
        StringBuilder sb = new StringBuilder(42);
        sb.append("GeneratedJsonAdapter(");
        sb.append("InformationConfig");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb2;
    }
}
