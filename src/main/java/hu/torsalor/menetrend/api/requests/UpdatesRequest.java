/*
 * Holds the body of an updates request: app, operating-system and device details, identifiers, a
 * list of UpdatePackage entries and a list of NotificationPreference entries. Each constructor
 * parameter carries its JSON key, and UpdatesRequestJsonAdapter uses the same keys when reading
 * and writing, so changing a key here needs the same change there. All fields are final and set
 * once in the constructor. The two nested types are value classes whose copy, equals, hashCode and
 * toString cover every one of their fields.
 */
package hu.torsalor.menetrend.api.requests;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * With generateAdapter = true, Moshi finds the adapter by name, UpdatesRequestJsonAdapter in this
 * package, and builds it through its Moshi constructor, so renaming or moving either class breaks
 * that lookup.
 */
@JsonClass(generateAdapter = true)
public final class UpdatesRequest {

    /**
     * Read from app_id; the adapter rejects a null or absent value, so it is non-null after
     * parsing.
     */
    public final String appId;

    /**
     * Read from app_version as a JSON number; the adapter requires the key.
     */
    public final int appVersion;

    public final String appEdition;

    public final String osName;

    /**
     * Read from os_version as a JSON number; the adapter requires it like app_version.
     */
    public final int osVersion;

    public final String deviceManufacturer;

    public final String deviceModel;

    public final String deviceCodename;

    public final String userId;

    public final String deviceId;

    /**
     * Unlike the other strings, this may be null: the adapter accepts device_token as absent or
     * null and passes it through unchecked.
     */
    public final String deviceToken;

    /**
     * May be null for the same reason as deviceToken.
     */
    public final String deviceTokenType;

    /**
     * Non-null after parsing; each element is read and written through
     * UpdatesRequest_UpdatePackageJsonAdapter.
     */
    public final List<UpdatePackage> packages;

    /**
     * Non-null after parsing; each element goes through
     * UpdatesRequest_NotificationPreferenceJsonAdapter.
     */
    public final List<NotificationPreference> notificationPreferences;

    /**
     * The constructor itself accepts nulls without checks, so the non-null guarantees above come
     * only from the adapter's fromJson.
     */
    public UpdatesRequest(@Json(name = "app_id") String appId, @Json(name = "app_version") int appVersion,
                          @Json(name = "app_edition") String appEdition,
                          @Json(name = "os_name") String osName, @Json(name = "os_version") int osVersion,
                          @Json(name = "device_manufacturer") String deviceManufacturer,
                          @Json(name = "device_model") String deviceModel,
                          @Json(name = "device_codename") String deviceCodename,
                          @Json(name = "user_id") String userId, @Json(name = "device_id") String deviceId,
                          @Json(name = "device_token") String deviceToken,
                          @Json(name = "device_token_type") String deviceTokenType,
                          @Json(name = "packages") List<UpdatePackage> packages,
                          @Json(name = "notification_preferences") List<NotificationPreference> notificationPreferences) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.appEdition = appEdition;
        this.osName = osName;
        this.osVersion = osVersion;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
        this.deviceCodename = deviceCodename;
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
        this.deviceTokenType = deviceTokenType;
        this.packages = packages;
        this.notificationPreferences = notificationPreferences;
    }

    /**
     * One entry of the packages list, identified by region_id and path, with an integer version
     * and two flags; the adapter requires all five keys.
     */
    @JsonClass(generateAdapter = true)
    public static final class UpdatePackage {

        public final String regionId;

        public final String path;

        public final int version;

        public final boolean enabled;

        public final boolean tester;

        public UpdatePackage(@Json(name = "region_id") String regionId, @Json(name = "path") String path,
                             @Json(name = "version") int version, @Json(name = "enabled") boolean enabled,
                             @Json(name = "tester") boolean tester) {
            this.regionId = regionId;
            this.path = path;
            this.version = version;
            this.enabled = enabled;
            this.tester = tester;
        }

        /**
         * Builds a fresh instance from the arguments alone; no field of this instance is read, so
         * every value must be passed, even ones that stay the same.
         */
        public final UpdatePackage copy(@Json(name = "region_id") String regionId, @Json(name = "path") String path,
                                        @Json(name = "version") int version, @Json(name = "enabled") boolean enabled,
                                        @Json(name = "tester") boolean tester) {
            return new UpdatePackage(regionId, path, version, enabled, tester);
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false rather than throwing.
            if (!(other instanceof UpdatePackage)) {
                return false;
            }
            final UpdatePackage updatePackage = (UpdatePackage)other;
            // Strings compare with the null-safe Intrinsics.areEqual, the int and booleans with
            // ==; all five fields must match.
            return Intrinsics.areEqual(this.regionId, updatePackage.regionId)
                    && Intrinsics.areEqual(this.path, updatePackage.path)
                    && this.version == updatePackage.version
                    && this.enabled == updatePackage.enabled
                    && this.tester == updatePackage.tester;
        }

        @Override
        public int hashCode() {
            // Folds the fields with factor 31 in int arithmetic, overflow wrapping. Example:
            // regionId "a" (97), path "b" (98), version 2, enabled true, tester false gives
            // 97*31=3007, (98+3007)*31=96255, (96255+2)*31=2983967, (2983967+1)*31=92503008, plus
            // 0. It dereferences regionId and path, which the adapter never leaves null.
            int result = this.regionId.hashCode() * 31;
            result = (this.path.hashCode() + result) * 31;
            result = (result + this.version) * 31;
            result = (result + (this.enabled ? 1 : 0)) * 31;
            return result + (this.tester ? 1 : 0);
        }

        @Override
        public String toString() {
            // For the example above this yields UpdatePackage(regionId=a, path=b, version=2,
            // enabled=true, tester=false).
            final StringBuilder sb = new StringBuilder().append("UpdatePackage(regionId=").append(this.regionId)
                    .append(", path=").append(this.path).append(", version=").append(this.version)
                    .append(", enabled=").append(this.enabled).append(", tester=");
            sb.append(this.tester);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * A per-region flag; both keys are required when read.
     */
    @JsonClass(generateAdapter = true)
    public static final class NotificationPreference {

        public final String regionId;

        public final boolean transitNotificationsEnabled;

        public NotificationPreference(@Json(name = "region_id") String regionId,
                                      @Json(name = "transit_notifications_enabled") boolean transitNotificationsEnabled) {
            this.regionId = regionId;
            this.transitNotificationsEnabled = transitNotificationsEnabled;
        }

        /**
         * Like UpdatePackage.copy, the result depends only on the arguments, never on this
         * instance.
         */
        public final NotificationPreference copy(@Json(name = "region_id") String regionId,
                                                 @Json(name = "transit_notifications_enabled") boolean transitNotificationsEnabled) {
            return new NotificationPreference(regionId, transitNotificationsEnabled);
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NotificationPreference)) {
                return false;
            }
            final NotificationPreference notificationPreference = (NotificationPreference)other;
            // Equal only when the region strings match (null-safe) and the flags are the same.
            return Intrinsics.areEqual(this.regionId, notificationPreference.regionId)
                    && this.transitNotificationsEnabled == notificationPreference.transitNotificationsEnabled;
        }

        @Override
        public int hashCode() {
            // Example: regionId "a" (97) with the flag on gives 97*31+1 = 3008; with it off, 3007.
            return this.regionId.hashCode() * 31 + (this.transitNotificationsEnabled ? 1 : 0);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder().append("NotificationPreference(regionId=").append(this.regionId)
                    .append(", transitNotificationsEnabled=");
            sb.append(this.transitNotificationsEnabled);
            sb.append(')');
            return sb.toString();
        }
    }
}
