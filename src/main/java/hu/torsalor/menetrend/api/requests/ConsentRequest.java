/*
 * Request body that carries user, device and app identity together with the consent timestamps
 * held in the nested ConsentData. Both classes are immutable, and their copy, equals, hashCode and
 * toString work field by field in constructor order. The @Json annotations give the snake_case
 * JSON key for each parameter. ConsentRequest rejects null for its strings and for consentData,
 * while ConsentData accepts a null adsPersonalisationState.
 */
package hu.torsalor.menetrend.api.requests;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.lang.StringBuilder;

import hashing.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

import text.TextFormat;

@JsonClass(generateAdapter = true)
public final class ConsentRequest {
    public final String appId;
    public final int appVersion;
    public final ConsentData consentData;
    public final String deviceId;
    public final String osName;
    public final boolean testDevice;
    public final String userId;

    /**
     * Three long timestamps and a state string; no field is null-checked, so only the string can
     * be null.
     */
    @JsonClass(generateAdapter = true)
    public static final class ConsentData {
        public final long adsAcceptedDate;
        public final long adsPersonalisationDate;
        public final String adsPersonalisationState;
        public final long tosAcceptedDate;

        /**
         * Parameters run tos, ads, personalisation date, state, which differs from the field
         * declaration order; every caller passes them by position.
         */
        public ConsentData(@Json(name = "tos_accepted_date") long tosAcceptedDate, @Json(name = "ads_accepted_date") long adsAcceptedDate, @Json(name = "ads_personalisation_date") long adsPersonalisationDate, @Json(name = "ads_personalisation_state") String adsPersonalisationState) {
            this.tosAcceptedDate = tosAcceptedDate;
            this.adsAcceptedDate = adsAcceptedDate;
            this.adsPersonalisationDate = adsPersonalisationDate;
            this.adsPersonalisationState = adsPersonalisationState;
        }

        /**
         * Builds a new ConsentData from the given values only; none of this instance's fields are
         * reused.
         */
        public final ConsentData copy(@Json(name = "tos_accepted_date") long tosAcceptedDate, @Json(name = "ads_accepted_date") long adsAcceptedDate, @Json(name = "ads_personalisation_date") long adsPersonalisationDate, @Json(name = "ads_personalisation_state") String adsPersonalisationState) {
            return new ConsentData(tosAcceptedDate, adsAcceptedDate, adsPersonalisationDate, adsPersonalisationState);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConsentData)) {
                return false;
            }
            ConsentData consentData = (ConsentData) obj;
            // The cheap primitive comparisons come first; the nullable string is compared last
            // with areEqual, which treats two nulls as equal.
            if (this.tosAcceptedDate != consentData.tosAcceptedDate) {
                return false;
            }
            if (this.adsAcceptedDate != consentData.adsAcceptedDate) {
                return false;
            }
            if (this.adsPersonalisationDate != consentData.adsPersonalisationDate) {
                return false;
            }
            return Intrinsics.areEqual(this.adsPersonalisationState, consentData.adsPersonalisationState);
        }

        @Override
        public int hashCode() {
            long tos = this.tosAcceptedDate;
            long ads = this.adsAcceptedDate;
            long personalisation = this.adsPersonalisationDate;
            // Each long folds to int as (int)(v ^ (v >>> 32)), and the result combines as
            // ((tos*31+ads)*31+pers)*31+state, with a null state counting 0. For example, tos=1,
            // ads=2, pers=3 and a null state give ((33)*31+3)*31 = 1026*31 = 31806. Overflow wraps
            // silently.
            return (((((((int) (tos ^ (tos >>> 32))) * 31) + ((int) (ads ^ (ads >>> 32)))) * 31) + ((int) (personalisation ^ (personalisation >>> 32)))) * 31) + (this.adsPersonalisationState == null ? 0 : this.adsPersonalisationState.hashCode());
        }

        @Override
        public String toString() {
            // The output starts ConsentData(tosAcceptedDate=1, adsAcceptedDate=2, ... and
            // TextFormat.appendClosing is handed the state and the closing parenthesis to finish
            // it.
            StringBuilder sb = new StringBuilder("ConsentData(tosAcceptedDate=");
            sb.append(this.tosAcceptedDate);
            sb.append(", adsAcceptedDate=");
            sb.append(this.adsAcceptedDate);
            sb.append(", adsPersonalisationDate=");
            sb.append(this.adsPersonalisationDate);
            sb.append(", adsPersonalisationState=");
            return TextFormat.appendClosing(sb, this.adsPersonalisationState, ')');
        }
    }

    /**
     * Four references must be non-null and are checked before any field is set; appVersion and
     * testDevice are primitives, so they cannot be null.
     */
    public ConsentRequest(@Json(name = "user_id") String userId, @Json(name = "device_id") String deviceId, @Json(name = "app_id") String appId, @Json(name = "app_version") int appVersion, @Json(name = "os_name") String osName, @Json(name = "test_device") boolean testDevice, @Json(name = "consent_data") ConsentData consentData) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(osName, "osName");
        Intrinsics.checkNotNullParameter(consentData, "consentData");
        this.userId = userId;
        this.deviceId = deviceId;
        this.appId = appId;
        this.appVersion = appVersion;
        this.osName = osName;
        this.testDevice = testDevice;
        this.consentData = consentData;
    }

    /**
     * Applies the same null checks as the constructor, then builds a new request from the
     * arguments alone.
     */
    public final ConsentRequest copy(@Json(name = "user_id") String userId, @Json(name = "device_id") String deviceId, @Json(name = "app_id") String appId, @Json(name = "app_version") int appVersion, @Json(name = "os_name") String osName, @Json(name = "test_device") boolean testDevice, @Json(name = "consent_data") ConsentData consentData) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(osName, "osName");
        Intrinsics.checkNotNullParameter(consentData, "consentData");
        return new ConsentRequest(userId, deviceId, appId, appVersion, osName, testDevice, consentData);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConsentRequest)) {
            return false;
        }
        ConsentRequest consentRequest = (ConsentRequest) obj;
        // Fields are compared in constructor order and the method returns at the first difference;
        // consentData comes last and uses ConsentData.equals.
        if (!Intrinsics.areEqual(this.userId, consentRequest.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, consentRequest.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appId, consentRequest.appId)) {
            return false;
        }
        if (this.appVersion != consentRequest.appVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(this.osName, consentRequest.osName)) {
            return false;
        }
        if (this.testDevice != consentRequest.testDevice) {
            return false;
        }
        return Intrinsics.areEqual(this.consentData, consentRequest.consentData);
    }

    @Override
    public int hashCode() {
        // userId's hash times 31 is fed to HashCombiner.combine with deviceId, then appId, then
        // appVersion is added and osName combined. testDevice then adds 1 or 0 before a final
        // multiply by 31, and consentData's hash is added unscaled. Overflow wraps silently.
        return this.consentData.hashCode() + ((HashCombiner.combine(this.osName, (HashCombiner.combine(this.appId, HashCombiner.combine(this.deviceId, this.userId.hashCode() * 31, 31), 31) + this.appVersion) * 31, 31) + (this.testDevice ? 1 : 0)) * 31);
    }

    @Override
    public String toString() {
        // Fields print in constructor order, and consentData prints through its own toString,
        // giving a nested ConsentData(...) inside the outer parentheses.
        StringBuilder sb = new StringBuilder("ConsentRequest(userId=");
        sb.append(this.userId);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", appId=");
        sb.append(this.appId);
        sb.append(", appVersion=");
        sb.append(this.appVersion);
        sb.append(", osName=");
        sb.append(this.osName);
        sb.append(", testDevice=");
        sb.append(this.testDevice);
        sb.append(", consentData=");
        sb.append(this.consentData);
        sb.append(')');
        return sb.toString();
    }
}
