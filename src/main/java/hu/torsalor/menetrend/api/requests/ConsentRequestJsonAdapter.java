package hu.torsalor.menetrend.api.requests;

import java.util.Objects;

import helpers.IntUtils;

import moshi.JsonAdapter;
import moshi.JsonReader;
import moshi.JsonWriter;
import moshi.Moshi;

import internal.Util;

import runtime.Intrinsics;

import collections.EmptySet;

import app.view.binding.ViewBinder;

/**
 * Adapter for ConsentRequest. All seven keys are required, and JSON nulls are rejected.
 */
public final class ConsentRequestJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<ConsentRequest.ConsentData> consentDataAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    @Override public String toString() {
        return "GeneratedJsonAdapter(ConsentRequest)";
    }

    public ConsentRequestJsonAdapter(Moshi moshi) {
        Intrinsics.g(moshi, "moshi");
        // The option index order matches the switch cases 0 to 6. Keep them aligned when adding or
        // moving a key.
        this.options = JsonReader.Options.of(new String[] {"user_id", "device_id", "app_id", "app_version", "os_name", "test_device", "consent_data"});
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "userId");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "appVersion");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "testDevice");
        this.consentDataAdapter = moshi.adapter(ConsentRequest.ConsentData.class, EmptySet.INSTANCE, "consentData");
    }

    @Override public Object fromJson(JsonReader jsonReader) {
        Intrinsics.g(jsonReader, "reader");
        jsonReader.d();
        Integer appVersion = null;
        String userId = null;
        String deviceId = null;
        String appId = null;
        String osName = null;
        Boolean testDevice = null;
        ConsentRequest.ConsentData consentData = null;
        while (jsonReader.p()) {
            switch (jsonReader.S(this.options)) {
                case -1:
                    jsonReader.U();
                    jsonReader.V();
                    // continue skips the null checks. The unknown name and its value have already
                    // been consumed.
                    continue;
                case 0:
                    userId = this.stringAdapter.fromJson(jsonReader);
                    if (userId == null) {
                        throw Util.k("userId", "user_id", jsonReader);
                    }
                    break;
                case 1:
                    deviceId = this.stringAdapter.fromJson(jsonReader);
                    if (deviceId == null) {
                        throw Util.k("deviceId", "device_id", jsonReader);
                    }
                    break;
                case 2:
                    appId = this.stringAdapter.fromJson(jsonReader);
                    if (appId == null) {
                        throw Util.k("appId", "app_id", jsonReader);
                    }
                    break;
                case 3:
                    appVersion = this.intAdapter.fromJson(jsonReader);
                    if (appVersion == null) {
                        throw Util.k("appVersion", "app_version", jsonReader);
                    }
                    break;
                case 4:
                    osName = this.stringAdapter.fromJson(jsonReader);
                    if (osName == null) {
                        throw Util.k("osName", "os_name", jsonReader);
                    }
                    break;
                case 5:
                    testDevice = this.booleanAdapter.fromJson(jsonReader);
                    if (testDevice == null) {
                        throw Util.k("testDevice", "test_device", jsonReader);
                    }
                    break;
                case 6:
                    consentData = this.consentDataAdapter.fromJson(jsonReader);
                    if (consentData == null) {
                        throw Util.k("consentData", "consent_data", jsonReader);
                    }
                    break;
                default:
                    break;
            }
        }
        jsonReader.h();
        // Missing fields are reported in declaration order, and only the first missing one is
        // named.
        if (userId == null) {
            throw Util.e("userId", "user_id", jsonReader);
        } else if (deviceId == null) {
            throw Util.e("deviceId", "device_id", jsonReader);
        } else if (appId == null) {
            throw Util.e("appId", "app_id", jsonReader);
        } else if (appVersion == null) {
            throw Util.e("appVersion", "app_version", jsonReader);
        } else {
            // appVersion is unboxed only after its presence check, so the error for a missing key
            // stays descriptive.
            int intValue = appVersion.intValue();
            if (osName == null) {
                throw Util.e("osName", "os_name", jsonReader);
            } else if (testDevice == null) {
                throw Util.e("testDevice", "test_device", jsonReader);
            } else {
                boolean booleanValue = testDevice.booleanValue();
                if (consentData != null) {
                    return new ConsentRequest(userId, deviceId, appId, intValue, osName, booleanValue, consentData);
                }
                throw Util.e("consentData", "consent_data", jsonReader);
            }
        }
    }

    @Override public void toJson(JsonWriter writer, Object o) {
        ConsentRequest consentRequest = (ConsentRequest) o;
        Intrinsics.g(writer, "writer");
        Objects.requireNonNull(consentRequest, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.d();
        writer.q("user_id");
        this.stringAdapter.toJson(writer, consentRequest.userId);
        writer.q("device_id");
        this.stringAdapter.toJson(writer, consentRequest.deviceId);
        writer.q("app_id");
        this.stringAdapter.toJson(writer, consentRequest.appId);
        writer.q("app_version");
        // each helper writes the value, then the name of the next property
        IntUtils.writeAndName(consentRequest.appVersion, this.intAdapter, writer, "os_name");
        this.stringAdapter.toJson(writer, consentRequest.osName);
        writer.q("test_device");
        // This writes the test_device boolean and then the consent_data name. The nested object is
        // written next.
        ViewBinder.configure(consentRequest.testDevice, this.booleanAdapter, writer, "consent_data");
        this.consentDataAdapter.toJson(writer, consentRequest.consentData);
        writer.o();
    }
}
