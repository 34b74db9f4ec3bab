/*
 * Converts a Telemetry to and from a flat JSON object with nine dotted keys, all of them required.
 * The constructor builds a name table and gets one String adapter and one int adapter from Moshi;
 * each adapter is shared by every field of its type. fromJson collects values into nullable locals
 * while scanning, then checks each for presence in field order before calling the full Telemetry
 * constructor. toJson writes all nine keys in that same order. An explicit JSON null fails as soon
 * as it is read, while an absent key fails only after the object is closed.
 */
package hu.torsalor.menetrend.helpers.geo.api.model;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;


import kotlin.jvm.internal.Intrinsics;

/**
 * JSON adapter for {@link Telemetry}.
 *
 */
public final class TelemetryJsonAdapter extends JsonAdapter<Telemetry> {
    /**
     * The key order fixes the indices that selectName returns, and cases 0 through 8 in fromJson
     * rely on them. Inserting or moving a key here requires renumbering the switch to match.
     */
    public final JsonReader.Options options;

    /**
     * A single String adapter serves all seven String fields, although only the "deviceCodeName"
     * label is passed when it is fetched.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * Serves both osVersion and appVersionCode. It yields boxed Integer values, which is why
     * fromJson holds them as Integer until they have been checked.
     */
    public final JsonAdapter<Integer> intAdapter;

    @Override public String toString() {
        return new StringBuilder(36).append("GeneratedJsonAdapter(").append("Telemetry").append(')').toString();
    }

    public TelemetryJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("device.codename", "device.model", "device.manufacturer", "os.version", "os.geocoder.status", "app.version.name", "app.version.code", "app.id", "request.source");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "deviceCodeName");
        this.intAdapter = moshi.adapter(int.class, EmptySet.INSTANCE, "osVersion");
    }

    /**
     * Each local starts as null to mean "not seen yet". A repeated key overwrites its earlier
     * value. Unknown keys are skipped along with their values, so extra fields in the input do not
     * stop parsing.
     */
    @Override public Telemetry fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String deviceCodeName = null;
        String deviceModel = null;
        String deviceManufacturer = null;
        Integer osVersion = null;
        String osGeocoderStatus = null;
        String appVersionName = null;
        Integer appVersionCode = null;
        String appId = null;
        String requestSource = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                deviceCodeName = this.stringAdapter.fromJson(reader);
                if (deviceCodeName == null) {
                    throw Util.unexpectedNull("deviceCodeName", "device.codename", reader);
                }
                break;
                case 1:
                deviceModel = this.stringAdapter.fromJson(reader);
                if (deviceModel == null) {
                    throw Util.unexpectedNull("deviceModel", "device.model", reader);
                }
                break;
                case 2:
                deviceManufacturer = this.stringAdapter.fromJson(reader);
                if (deviceManufacturer == null) {
                    throw Util.unexpectedNull("deviceManufacturer", "device.manufacturer", reader);
                }
                break;
                case 3:
                osVersion = this.intAdapter.fromJson(reader);
                // A stored null could not later be told apart from a key that never appeared, so a
                // JSON null is rejected right after reading, with unexpectedNull rather than
                // missingProperty.
                if (osVersion == null) {
                    throw Util.unexpectedNull("osVersion", "os.version", reader);
                }
                break;
                case 4:
                osGeocoderStatus = this.stringAdapter.fromJson(reader);
                if (osGeocoderStatus == null) {
                    throw Util.unexpectedNull("osGeocoderStatus", "os.geocoder.status", reader);
                }
                break;
                case 5:
                appVersionName = this.stringAdapter.fromJson(reader);
                if (appVersionName == null) {
                    throw Util.unexpectedNull("appVersionName", "app.version.name", reader);
                }
                break;
                case 6:
                appVersionCode = this.intAdapter.fromJson(reader);
                if (appVersionCode == null) {
                    throw Util.unexpectedNull("appVersionCode", "app.version.code", reader);
                }
                break;
                case 7:
                appId = this.stringAdapter.fromJson(reader);
                if (appId == null) {
                    throw Util.unexpectedNull("appId", "app.id", reader);
                }
                break;
                case 8:
                requestSource = this.stringAdapter.fromJson(reader);
                if (requestSource == null) {
                    throw Util.unexpectedNull("requestSource", "request.source", reader);
                }
                break;
                case -1: // Unknown name, skip it
                reader.skipName();
                reader.skipValue();
                break;
                default:
                break;
            }
        }
        // endObject runs before the presence checks, so a missing key is reported only once the
        // object has been fully consumed. The checks run in field order, so if both "device.model"
        // and "app.id" are absent, the error names deviceModel.
        reader.endObject();
        if (deviceCodeName == null) {
            throw Util.missingProperty("deviceCodeName", "device.codename", reader);
        }
        if (deviceModel == null) {
            throw Util.missingProperty("deviceModel", "device.model", reader);
        }
        if (deviceManufacturer == null) {
            throw Util.missingProperty("deviceManufacturer", "device.manufacturer", reader);
        }
        if (osVersion == null) {
            throw Util.missingProperty("osVersion", "os.version", reader);
        }
        // Unboxing is safe only after the null check above; moving this line before it would throw
        // NullPointerException on an absent "os.version".
        int osVersionParsed = (int) osVersion;
        if (osGeocoderStatus == null) {
            throw Util.missingProperty("osGeocoderStatus", "os.geocoder.status", reader);
        }
        if (appVersionName == null) {
            throw Util.missingProperty("appVersionName", "app.version.name", reader);
        }
        if (appVersionCode == null) {
            throw Util.missingProperty("appVersionCode", "app.version.code", reader);
        }
        int appVersionCodeParsed = (int) appVersionCode;
        if (appId == null) {
            throw Util.missingProperty("appId", "app.id", reader);
        }
        if (requestSource == null) {
            throw Util.missingProperty("requestSource", "request.source", reader);
        }
        // Arguments follow the full constructor's parameter order, which matches the key order in
        // options.
        return new Telemetry(deviceCodeName, deviceModel, deviceManufacturer, osVersionParsed, osGeocoderStatus, appVersionName, appVersionCodeParsed, appId, requestSource);
    }

    /**
     * A null value is rejected outright. Every field of a Telemetry is non-null by construction,
     * so each string write always has a value.
     */
    @Override public void toJson(JsonWriter writer, Telemetry value_) throws IOException {
        Telemetry value = value_;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("device.codename");
        this.stringAdapter.toJson(writer, value.deviceCodeName);
        writer.name("device.model");
        this.stringAdapter.toJson(writer, value.deviceModel);
        writer.name("device.manufacturer");
        this.stringAdapter.toJson(writer, value.deviceManufacturer);
        writer.name("os.version");
        // writes the int value, then the name of the following property
        this.intAdapter.toJson(writer, value.osVersion);
        writer.name("os.geocoder.status");
        this.stringAdapter.toJson(writer, value.osGeocoderStatus);
        writer.name("app.version.name");
        this.stringAdapter.toJson(writer, value.appVersionName);
        writer.name("app.version.code");
        // The int field is boxed to Integer to match intAdapter's type.
        this.intAdapter.toJson(writer, value.appVersionCode);
        writer.name("app.id");
        this.stringAdapter.toJson(writer, value.appId);
        writer.name("request.source");
        this.stringAdapter.toJson(writer, value.requestSource);
        writer.endObject();
    }
}
