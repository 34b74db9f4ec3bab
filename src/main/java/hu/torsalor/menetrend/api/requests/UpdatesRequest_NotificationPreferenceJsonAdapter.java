/*
 * Reads and writes UpdatesRequest.NotificationPreference as a JSON object with the keys region_id
 * and transit_notifications_enabled. fromJson loops over the object's keys, rejects a null for
 * either key as soon as it is read, and after the object closes rejects either key being absent.
 * toJson always writes both keys, region_id first.
 */
package hu.torsalor.menetrend.api.requests;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.SetsKt;

public final class UpdatesRequest_NotificationPreferenceJsonAdapter extends JsonAdapter<UpdatesRequest.NotificationPreference>
{
    /**
     * Indexes 0 and 1 here are the case labels in fromJson.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> regionIdAdapter;
    public final JsonAdapter<Boolean> transitNotificationsEnabledAdapter;
    
    public UpdatesRequest_NotificationPreferenceJsonAdapter(final Moshi moshi) {
        this.options = JsonReader.Options.of("region_id", "transit_notifications_enabled");
        this.regionIdAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "regionId");
        // Boolean.TYPE asks for the primitive boolean adapter, which reads JSON true and false.
        this.transitNotificationsEnabledAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "transitNotificationsEnabled");
    }
    
    @Override
    public UpdatesRequest.NotificationPreference fromJson(final JsonReader reader) throws IOException {
        // Both stay null until read; the boxed Boolean lets a missing flag be told from false.
        String fromJson = null;
        Boolean fromJson2 = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1: {
                    // unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                case 0: {
                    fromJson = this.regionIdAdapter.fromJson(reader);
                    if (fromJson != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("regionId", "region_id", reader);
                }
                case 1: {
                    // A repeated key overwrites the earlier value, so the last one wins.
                    fromJson2 = this.transitNotificationsEnabledAdapter.fromJson(reader);
                    if (fromJson2 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("transitNotificationsEnabled", "transit_notifications_enabled", reader);
                }
                default: {
                    continue;
                }
            }
        }
        reader.endObject();
        // region_id is checked first, so an empty object {} reports regionId as the missing
        // property.
        if (fromJson == null) {
            throw Util.missingProperty("regionId", "region_id", reader);
        }
        if (fromJson2 != null) {
            // The flag is unboxed only after the null test above.
            return new UpdatesRequest.NotificationPreference(fromJson, fromJson2);
        }
        throw Util.missingProperty("transitNotificationsEnabled", "transit_notifications_enabled", reader);
    }
    
    @Override
    public void toJson(final JsonWriter writer, final UpdatesRequest.NotificationPreference value_) throws IOException {
        // A null preference fails before beginObject, so nothing is written.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("region_id");
        this.regionIdAdapter.toJson(writer, value_.regionId);
        writer.name("transit_notifications_enabled");
        this.transitNotificationsEnabledAdapter.toJson(writer, value_.transitNotificationsEnabled);
        writer.endObject();
    }
    
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(UpdatesRequest.NotificationPreference)";
    }
}
