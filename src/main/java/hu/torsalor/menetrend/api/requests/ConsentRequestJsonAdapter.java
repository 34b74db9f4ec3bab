/*
 * Converts ConsentRequest to and from a JSON object with seven keys: four strings, an int, a
 * boolean and a nested consent_data object. The constructor takes one adapter per value type from
 * Moshi, and the nested object is handed to whatever adapter Moshi holds for ConsentData. fromJson
 * accepts keys in any order, skips unknown ones and fails on any explicit null. After the object
 * ends, it fails on the first absent key in constructor order. toJson writes all seven keys in a
 * fixed order.
 */
package hu.torsalor.menetrend.api.requests;

import java.io.IOException;

import java.util.Objects;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptySet;


public final class ConsentRequestJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<ConsentRequest.ConsentData> consentDataAdapter;
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Key table; positions 0 to 6 are the case labels in fromJson.
     */
    public final JsonReader.Options options;
    /**
     * Shared by the four string properties user_id, device_id, app_id and os_name.
     */
    public final JsonAdapter<String> stringAdapter;

    @Override public String toString() {
        return "GeneratedJsonAdapter(ConsentRequest)";
    }

    public ConsentRequestJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of(new String[] {"user_id", "device_id", "app_id", "app_version", "os_name", "test_device", "consent_data"});
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "userId");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "appVersion");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "testDevice");
        // The nested consent_data object is read and written entirely by this adapter, including
        // its own required-field checks.
        this.consentDataAdapter = moshi.adapter(ConsentRequest.ConsentData.class, EmptySet.INSTANCE, "consentData");
    }

    @Override public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Every local starts null to mean "not seen", and a repeated key simply overwrites the
        // earlier value.
        Integer appVersion = null;
        String userId = null;
        String deviceId = null;
        String appId = null;
        String osName = null;
        Boolean testDevice = null;
        ConsentRequest.ConsentData consentData = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    // Nothing follows the switch inside the loop, so continue here has the same
                    // effect as the break used by the other cases.
                    continue;
                case 0:
                    userId = this.stringAdapter.fromJson(jsonReader);
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "user_id", jsonReader);
                    }
                    break;
                case 1:
                    deviceId = this.stringAdapter.fromJson(jsonReader);
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "device_id", jsonReader);
                    }
                    break;
                case 2:
                    appId = this.stringAdapter.fromJson(jsonReader);
                    if (appId == null) {
                        throw Util.unexpectedNull("appId", "app_id", jsonReader);
                    }
                    break;
                case 3:
                    appVersion = this.intAdapter.fromJson(jsonReader);
                    if (appVersion == null) {
                        throw Util.unexpectedNull("appVersion", "app_version", jsonReader);
                    }
                    break;
                case 4:
                    osName = this.stringAdapter.fromJson(jsonReader);
                    if (osName == null) {
                        throw Util.unexpectedNull("osName", "os_name", jsonReader);
                    }
                    break;
                case 5:
                    testDevice = this.booleanAdapter.fromJson(jsonReader);
                    if (testDevice == null) {
                        throw Util.unexpectedNull("testDevice", "test_device", jsonReader);
                    }
                    break;
                case 6:
                    consentData = this.consentDataAdapter.fromJson(jsonReader);
                    // A null consent_data is refused here; a nested object with missing fields
                    // fails inside consentDataAdapter instead.
                    if (consentData == null) {
                        throw Util.unexpectedNull("consentData", "consent_data", jsonReader);
                    }
                    break;
                default:
                    break;
            }
        }
        jsonReader.endObject();
        // Checks run in constructor order and stop at the first gap, so {"user_id":"u"} fails
        // naming deviceId, not any of the later absent keys.
        if (userId == null) {
            throw Util.missingProperty("userId", "user_id", jsonReader);
        } else if (deviceId == null) {
            throw Util.missingProperty("deviceId", "device_id", jsonReader);
        } else if (appId == null) {
            throw Util.missingProperty("appId", "app_id", jsonReader);
        } else if (appVersion == null) {
            throw Util.missingProperty("appVersion", "app_version", jsonReader);
        } else {
            // appVersion is unboxed as soon as it is known to be present, and testDevice likewise,
            // before the final consentData check.
            int intValue = appVersion.intValue();
            if (osName == null) {
                throw Util.missingProperty("osName", "os_name", jsonReader);
            } else if (testDevice == null) {
                throw Util.missingProperty("testDevice", "test_device", jsonReader);
            } else {
                boolean booleanValue = testDevice.booleanValue();
                if (consentData != null) {
                    return new ConsentRequest(userId, deviceId, appId, intValue, osName, booleanValue, consentData);
                }
                throw Util.missingProperty("consentData", "consent_data", jsonReader);
            }
        }
    }

    @Override public void toJson(JsonWriter writer, Object o) throws IOException {
        ConsentRequest consentRequest = (ConsentRequest) o;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws before any output is written.
        Objects.requireNonNull(consentRequest, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // Every key is written on each call, including false and zero values, so a reader always
        // sees all seven.
        writer.name("user_id");
        this.stringAdapter.toJson(writer, consentRequest.userId);
        writer.name("device_id");
        this.stringAdapter.toJson(writer, consentRequest.deviceId);
        writer.name("app_id");
        this.stringAdapter.toJson(writer, consentRequest.appId);
        writer.name("app_version");
        // each helper writes the value, then the name of the next property
        this.intAdapter.toJson(writer, consentRequest.appVersion);
        writer.name("os_name");
        this.stringAdapter.toJson(writer, consentRequest.osName);
        writer.name("test_device");
        this.booleanAdapter.toJson(writer, consentRequest.testDevice);
        writer.name("consent_data");
        this.consentDataAdapter.toJson(writer, consentRequest.consentData);
        writer.endObject();
    }
}
