/*
 * Holds one snapshot of device, OS and app details plus a geocoder status and a request source,
 * serialized under the dotted names given in the @Json annotations. The two-argument constructor
 * fills the device and OS fields from android.os.Build and the app fields from fixed values, then
 * delegates to the full constructor, which rejects any null String. equals, hashCode, toString and
 * copy each cover all nine fields in declaration order. copy builds a fresh instance from its
 * arguments alone.
 */
package hu.torsalor.menetrend.helpers.geo.api.model;

import android.os.Build;
import java.lang.StringBuilder;

import java.lang.StringBuilder;

import kotlin.text.StringsKt;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.collections.CollectionsKt;

import hashing.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

/**
 * Asks Moshi for a dedicated adapter class; TelemetryJsonAdapter reads and writes the same nine
 * dotted keys.
 */
@JsonClass(generateAdapter = true)
public final class Telemetry {

    public final String deviceCodeName;
    public final String deviceModel;
    public final String deviceManufacturer;

    public final int osVersion;
    public final String osGeocoderStatus;

    public final String appVersionName;
    public final int appVersionCode;
    public final String appId;

    public final String requestSource;

    /**
     * Splitting the fixed id string on "." and keeping the first piece turns
     * "hu.example.menetrend.szeged" into "hu". The version name and version code are literals here
     * rather than values looked up at run time.
     */
    public Telemetry(String requestSource, String geocoderStatus) {
        // the app id is the first dot-separated segment of the application id
        this(Build.DEVICE, Build.MODEL, Build.MANUFACTURER, Build.VERSION.SDK_INT, geocoderStatus, "3.5.9.9763", 9763, CollectionsKt.first(StringsKt.split("hu.example.menetrend.szeged", new String[]{"."}, false, 0)), requestSource);
    }

    /**
     * Every String parameter is null-checked before any field is assigned, so a null throws and no
     * partly built object is returned. The two int fields need no check.
     */
    public Telemetry(@Json(name = "device.codename") String deviceCodeName,
            @Json(name = "device.model") String deviceModel,
            @Json(name = "device.manufacturer") String deviceManufacturer, @Json(name = "os.version") int osVersion,
            @Json(name = "os.geocoder.status") String osGeocoderStatus,
            @Json(name = "app.version.name") String appVersionName, @Json(name = "app.version.code") int appVersionCode,
            @Json(name = "app.id") String appId, @Json(name = "request.source") String requestSource) {
        Intrinsics.checkNotNullParameter(deviceCodeName, "deviceCodeName");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(deviceManufacturer, "deviceManufacturer");
        Intrinsics.checkNotNullParameter(osGeocoderStatus, "osGeocoderStatus");
        Intrinsics.checkNotNullParameter(appVersionName, "appVersionName");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(requestSource, "requestSource");
        this.deviceCodeName = deviceCodeName;
        this.deviceModel = deviceModel;
        this.deviceManufacturer = deviceManufacturer;
        this.osVersion = osVersion;
        this.osGeocoderStatus = osGeocoderStatus;
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
        this.appId = appId;
        this.requestSource = requestSource;
    }

    /**
     * Takes every field as an argument and reads nothing from this instance, so callers must pass
     * along the values they want to keep unchanged.
     */
    public final Telemetry copy(@Json(name = "device.codename") String deviceCodeName,
            @Json(name = "device.model") String deviceModel,
            @Json(name = "device.manufacturer") String deviceManufacturer, @Json(name = "os.version") int osVersion,
            @Json(name = "os.geocoder.status") String osGeocoderStatus,
            @Json(name = "app.version.name") String appVersionName, @Json(name = "app.version.code") int appVersionCode,
            @Json(name = "app.id") String appId, @Json(name = "request.source") String requestSource) {
        Intrinsics.checkNotNullParameter(deviceCodeName, "deviceCodeName");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(deviceManufacturer, "deviceManufacturer");
        Intrinsics.checkNotNullParameter(osGeocoderStatus, "osGeocoderStatus");
        Intrinsics.checkNotNullParameter(appVersionName, "appVersionName");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(requestSource, "requestSource");
        return new Telemetry(deviceCodeName, deviceModel, deviceManufacturer, osVersion, osGeocoderStatus, appVersionName,
                appVersionCode, appId, requestSource);
    }

    /**
     * Strings are compared with Intrinsics.areEqual and ints with !=, and the method returns false
     * at the first field that differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Telemetry)) {
            return false;
        }
        Telemetry telemetry = (Telemetry) o;
        if (!Intrinsics.areEqual(deviceCodeName, telemetry.deviceCodeName)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceModel, telemetry.deviceModel)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceManufacturer, telemetry.deviceManufacturer)) {
            return false;
        }
        if (osVersion != telemetry.osVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(osGeocoderStatus, telemetry.osGeocoderStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(appVersionName, telemetry.appVersionName)) {
            return false;
        }
        if (appVersionCode != telemetry.appVersionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(appId, telemetry.appId)) {
            return false;
        }
        if (!Intrinsics.areEqual(requestSource, telemetry.requestSource)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from deviceCodeName's hash times 31 and folds in each later String through
        // HashCombiner.combine with multiplier 31. Each int is added to the running value, which
        // is then multiplied by 31. requestSource's hash is added last with no further
        // multiplication. These are the same nine fields that equals compares.
        int hash = this.deviceCodeName.hashCode() * 31;
        int withModel = HashCombiner.combine(deviceModel, hash, 31);
        int withOsVersion = (HashCombiner.combine(deviceManufacturer, withModel, 31) + osVersion) * 31;
        int withGeocoder = HashCombiner.combine(osGeocoderStatus, withOsVersion, 31);
        int withVersionCode = (HashCombiner.combine(appVersionName, withGeocoder, 31) + appVersionCode) * 31;
        int withAppId = HashCombiner.combine(appId, withVersionCode, 31);
        return this.requestSource.hashCode() + withAppId;
    }

    @Override
    public String toString() {
        // Produces text such as "Telemetry(deviceCodeName=..., deviceModel=..., ...,
        // requestSource=...)", with the fields in declaration order.
        return new StringBuilder("Telemetry(deviceCodeName=").append(deviceCodeName).append(", deviceModel=").append(deviceModel)
                .append(", deviceManufacturer=").append(deviceManufacturer).append(", osVersion=").append(osVersion)
                .append(", osGeocoderStatus=").append(osGeocoderStatus).append(", appVersionName=").append(appVersionName)
                .append(", appVersionCode=").append(appVersionCode).append(", appId=").append(appId).append(", requestSource=").append(requestSource).append(')').toString();
    }

}
