/*
 * Reads and writes UpdatesRequest as a JSON object whose keys match the @Json names on its
 * constructor. The constructor obtains one adapter per value type from the given Moshi instance.
 * fromJson collects each key into a local that stays null until seen and rejects an explicit null
 * for a required key as soon as it is read. After the object closes it rejects absent required
 * keys in constructor order, then builds the request. Only device_token and device_token_type may
 * be absent or null. toJson writes all fourteen keys in one fixed order.
 */
package hu.torsalor.menetrend.api.requests;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import kotlin.collections.SetsKt;

public final class UpdatesRequestJsonAdapter extends JsonAdapter<UpdatesRequest>
{
    /**
     * Key order fixes the index selectName returns, app_id being 0 and notification_preferences
     * 13, matching the case labels in fromJson; inserting or reordering a key means renumbering
     * those cases.
     */
    public final JsonReader.Options options;
    /**
     * Serves every required string property, not only app_id; the null check is done in fromJson,
     * not by this adapter.
     */
    public final JsonAdapter<String> appIdAdapter;
    /**
     * Shared by app_version and os_version.
     */
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Requested exactly like appIdAdapter; the difference is only that fromJson keeps whatever it
     * returns, null included, for device_token and device_token_type.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    /**
     * Reads and writes a JSON array whose elements each go through the adapter Moshi supplies for
     * UpdatePackage.
     */
    public final JsonAdapter<List<UpdatesRequest.UpdatePackage>> packagesAdapter;
    public final JsonAdapter<List<UpdatesRequest.NotificationPreference>> notificationPreferencesAdapter;
    
    /**
     * The last argument of each moshi.adapter call is the property name Moshi puts in its error
     * message if it cannot build the adapter; the empty annotation set asks for the plain adapter
     * of each type.
     */
    public UpdatesRequestJsonAdapter(final Moshi moshi) {
        this.options = JsonReader.Options.of("app_id", "app_version", "app_edition", "os_name", "os_version", "device_manufacturer", "device_model", "device_codename", "user_id", "device_id", "device_token", "device_token_type", "packages", "notification_preferences");
        this.appIdAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "appId");
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "appVersion");
        this.nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "deviceToken");
        this.packagesAdapter = moshi.adapter(Types.newParameterizedType(List.class, UpdatesRequest.UpdatePackage.class), SetsKt.emptySet(), "packages");
        this.notificationPreferencesAdapter = moshi.adapter(Types.newParameterizedType(List.class, UpdatesRequest.NotificationPreference.class), SetsKt.emptySet(), "notificationPreferences");
    }
    
    @Override
    public UpdatesRequest fromJson(final JsonReader reader) throws IOException {
        // Each local stays null until its key is read, which is how absent keys are detected after
        // the loop; the two numbers are boxed Integers so that a missing value can be told from
        // zero.
        String fromJson = null;
        Integer fromJson2 = null;
        String fromJson3 = null;
        String fromJson4 = null;
        Integer fromJson5 = null;
        String fromJson6 = null;
        String fromJson7 = null;
        String fromJson8 = null;
        String fromJson9 = null;
        String fromJson10 = null;
        String fromJson11 = null;
        String fromJson12 = null;
        List<UpdatesRequest.UpdatePackage> fromJson13 = null;
        List<UpdatesRequest.NotificationPreference> fromJson14 = null;
        // The input must be a JSON object; beginObject fails on any other token.
        reader.beginObject();
        while (reader.hasNext()) {
            // A key that appears twice is simply read again, so its last occurrence wins.
            switch (reader.selectName(this.options)) {
                case -1: {
                    // unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                case 0: {
                    // A JSON null here fails at once through unexpectedNull, naming both the Java
                    // property and its JSON key, before the rest of the object is read.
                    fromJson = this.appIdAdapter.fromJson(reader);
                    if (fromJson != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("appId", "app_id", reader);
                }
                case 1: {
                    fromJson2 = this.intAdapter.fromJson(reader);
                    if (fromJson2 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("appVersion", "app_version", reader);
                }
                case 2: {
                    fromJson3 = this.appIdAdapter.fromJson(reader);
                    if (fromJson3 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("appEdition", "app_edition", reader);
                }
                case 3: {
                    fromJson4 = this.appIdAdapter.fromJson(reader);
                    if (fromJson4 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("osName", "os_name", reader);
                }
                case 4: {
                    fromJson5 = this.intAdapter.fromJson(reader);
                    if (fromJson5 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("osVersion", "os_version", reader);
                }
                case 5: {
                    fromJson6 = this.appIdAdapter.fromJson(reader);
                    if (fromJson6 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("deviceManufacturer", "device_manufacturer", reader);
                }
                case 6: {
                    fromJson7 = this.appIdAdapter.fromJson(reader);
                    if (fromJson7 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("deviceModel", "device_model", reader);
                }
                case 7: {
                    fromJson8 = this.appIdAdapter.fromJson(reader);
                    if (fromJson8 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("deviceCodename", "device_codename", reader);
                }
                case 8: {
                    fromJson9 = this.appIdAdapter.fromJson(reader);
                    if (fromJson9 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("userId", "user_id", reader);
                }
                case 9: {
                    fromJson10 = this.appIdAdapter.fromJson(reader);
                    if (fromJson10 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("deviceId", "device_id", reader);
                }
                case 10: {
                    // device_token takes whatever the adapter returns, null included, and an
                    // absent key leaves the local null too.
                    fromJson11 = this.nullableStringAdapter.fromJson(reader);
                    continue;
                }
                case 11: {
                    fromJson12 = this.nullableStringAdapter.fromJson(reader);
                    continue;
                }
                case 12: {
                    // The whole array is decoded here; an element that fails its own checks ends
                    // this parse with that element's error.
                    fromJson13 = this.packagesAdapter.fromJson(reader);
                    if (fromJson13 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("packages", "packages", reader);
                }
                case 13: {
                    fromJson14 = this.notificationPreferencesAdapter.fromJson(reader);
                    if (fromJson14 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("notificationPreferences", "notification_preferences", reader);
                }
                default: {
                    continue;
                }
            }
        }
        // Consumes the closing brace; the absent-key checks below run only after the full object
        // has been read.
        reader.endObject();
        // Checks run in constructor order, so with several keys missing the error names the first:
        // an object lacking both os_name and user_id reports osName.
        if (fromJson == null) {
            throw Util.missingProperty("appId", "app_id", reader);
        }
        if (fromJson2 == null) {
            throw Util.missingProperty("appVersion", "app_version", reader);
        }
        // Unboxing is done only after the null check above, so it cannot throw.
        final int intValue = fromJson2;
        if (fromJson3 == null) {
            throw Util.missingProperty("appEdition", "app_edition", reader);
        }
        if (fromJson4 == null) {
            throw Util.missingProperty("osName", "os_name", reader);
        }
        if (fromJson5 == null) {
            throw Util.missingProperty("osVersion", "os_version", reader);
        }
        final int intValue2 = fromJson5;
        if (fromJson6 == null) {
            throw Util.missingProperty("deviceManufacturer", "device_manufacturer", reader);
        }
        if (fromJson7 == null) {
            throw Util.missingProperty("deviceModel", "device_model", reader);
        }
        if (fromJson8 == null) {
            throw Util.missingProperty("deviceCodename", "device_codename", reader);
        }
        if (fromJson9 == null) {
            throw Util.missingProperty("userId", "user_id", reader);
        }
        if (fromJson10 == null) {
            throw Util.missingProperty("deviceId", "device_id", reader);
        }
        if (fromJson13 == null) {
            throw Util.missingProperty("packages", "packages", reader);
        }
        // The last required key is checked together with construction; deviceToken and
        // deviceTokenType pass through as read, possibly null.
        if (fromJson14 != null) {
            return new UpdatesRequest(fromJson, intValue, fromJson3, fromJson4, intValue2, fromJson6, fromJson7, fromJson8, fromJson9, fromJson10, fromJson11, fromJson12, fromJson13, fromJson14);
        }
        throw Util.missingProperty("notificationPreferences", "notification_preferences", reader);
    }
    
    @Override
    public void toJson(final JsonWriter writer, final UpdatesRequest value_) throws IOException {
        // A null request fails before beginObject, so nothing is written.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Keys go out in constructor order; fromJson matches by name, so it reads them back in any
        // order.
        writer.beginObject();
        writer.name("app_id");
        this.appIdAdapter.toJson(writer, value_.appId);
        writer.name("app_version");
        this.intAdapter.toJson(writer, value_.appVersion);
        writer.name("app_edition");
        this.appIdAdapter.toJson(writer, value_.appEdition);
        writer.name("os_name");
        this.appIdAdapter.toJson(writer, value_.osName);
        writer.name("os_version");
        this.intAdapter.toJson(writer, value_.osVersion);
        writer.name("device_manufacturer");
        this.appIdAdapter.toJson(writer, value_.deviceManufacturer);
        writer.name("device_model");
        this.appIdAdapter.toJson(writer, value_.deviceModel);
        writer.name("device_codename");
        this.appIdAdapter.toJson(writer, value_.deviceCodename);
        writer.name("user_id");
        this.appIdAdapter.toJson(writer, value_.userId);
        writer.name("device_id");
        this.appIdAdapter.toJson(writer, value_.deviceId);
        writer.name("device_token");
        // With Moshi's default writer settings a null token drops both the key and the value; the
        // writer must be set to serialize nulls for device_token to appear as null.
        this.nullableStringAdapter.toJson(writer, value_.deviceToken);
        writer.name("device_token_type");
        this.nullableStringAdapter.toJson(writer, value_.deviceTokenType);
        writer.name("packages");
        // Each package is written as an object with the UpdatePackage keys.
        this.packagesAdapter.toJson(writer, value_.packages);
        writer.name("notification_preferences");
        this.notificationPreferencesAdapter.toJson(writer, value_.notificationPreferences);
        writer.endObject();
    }
    
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(UpdatesRequest)";
    }
}
