/*
 * Immutable value type for application info with eight properties. developerTitle, developerUrl
 * and supportEmail are required, and the other five may be null. The constructor and copy run null
 * checks on the three required values before any field is set, which lets hashCode call hashCode
 * on them without a guard. equals, hashCode and toString all cover the eight properties in
 * constructor order, so instances with equal properties compare equal and hash alike. The @Json
 * names on the parameters link each property to its snake_case key.
 */
package hu.torsalor.menetrend.config.entities.app;

import hu.torsalor.menetrend.config.entities.common.FacebookPage;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import region.RegionInfo;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AppInfo {

    public final RegionInfo contactTitle;

    public final RegionInfo contactUrl;

    public final RegionInfo developerTitle;

    public final RegionInfo developerUrl;

    public final FacebookPage facebook;

    public final RegionInfo websiteUrl;

    public final RegionInfo supportEmail;

    public final RegionInfo websiteTitle;


    /**
     * All three null checks run before any assignment, so a failing call never leaves a partly
     * built object. The five nullable values are stored exactly as given.
     */
    public AppInfo(@Json(name = "developer_title") RegionInfo developerTitle, @Json(name = "developer_url") RegionInfo developerUrl,
                   @Json(name = "website_title") RegionInfo websiteTitle, @Json(name = "website_url") RegionInfo websiteUrl,
                   @Json(name = "contact_title") RegionInfo contactTitle, @Json(name = "contact_url") RegionInfo contactUrl,
                   @Json(name = "support_email") RegionInfo supportEmail, @Json(name = "facebook") FacebookPage facebook) {
        Intrinsics.checkNotNullParameter(developerTitle, "developerTitle");
        Intrinsics.checkNotNullParameter(developerUrl, "developerUrl");
        Intrinsics.checkNotNullParameter(supportEmail, "supportEmail");
        this.developerTitle = developerTitle;
        this.developerUrl = developerUrl;
        this.websiteTitle = websiteTitle;
        this.websiteUrl = websiteUrl;
        this.contactTitle = contactTitle;
        this.contactUrl = contactUrl;
        this.supportEmail = supportEmail;
        this.facebook = facebook;
    }


    /**
     * Builds a fresh instance under the same required-value checks. Java callers must pass every
     * argument, including the unchanged ones.
     */
    public final AppInfo copy(@Json(name = "developer_title") RegionInfo developerTitle,
                              @Json(name = "developer_url") RegionInfo developerUrl,
                              @Json(name = "website_title") RegionInfo websiteTitle,
                              @Json(name = "website_url") RegionInfo websiteUrl,
                              @Json(name = "contact_title") RegionInfo contactTitle,
                              @Json(name = "contact_url") RegionInfo contactUrl, @Json(name = "support_email") RegionInfo supportEmail,
                              @Json(name = "facebook") FacebookPage facebook) {
        Intrinsics.checkNotNullParameter(developerTitle, "developerTitle");
        Intrinsics.checkNotNullParameter(developerUrl, "developerUrl");
        Intrinsics.checkNotNullParameter(supportEmail, "supportEmail");
        return new AppInfo(developerTitle, developerUrl, websiteTitle, websiteUrl, contactTitle, contactUrl, supportEmail, facebook);
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppInfo)) {
            return false;
        } else {
            AppInfo info = (AppInfo) other;
            // Properties are compared in constructor order and the method stops at the first
            // difference. Intrinsics.areEqual treats two nulls as equal and otherwise calls equals
            // on the first value.
            if (!Intrinsics.areEqual(this.developerTitle, info.developerTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.developerUrl, info.developerUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.websiteTitle, info.websiteTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.websiteUrl, info.websiteUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.contactTitle, info.contactTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.contactUrl, info.contactUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.supportEmail, info.supportEmail)) {
                return false;
            } else if (!Intrinsics.areEqual(this.facebook, info.facebook)) {
                return false;
            } else {
                return true;
            }
        }
    }


    @Override
    public int hashCode() {
        // Multiplier-31 hash over all eight properties in constructor order, with null counted as
        // 0. For example, if developerTitle hashes to 1 and developerUrl to 2, the running value
        // after the next line is (1 * 31 + 2) * 31 = 1023.
        int result = this.developerTitle.hashCode();
        result = (result * 31 + this.developerUrl.hashCode()) * 31;
        Object value = this.websiteTitle;
        // nullHash is used only as the starting value for the facebook term at the end.
        int nullHash = 0;
        int valueHash;
        if (value == null) {
            valueHash = 0;
        } else {
            valueHash = value.hashCode();
        }

        // Each nullable property adds its hash, or 0, and the running total is then multiplied by
        // 31 before the next property.
        result = (result + valueHash) * 31;
        value = this.websiteUrl;
        if (value == null) {
            valueHash = 0;
        } else {
            valueHash = value.hashCode();
        }

        result = (result + valueHash) * 31;
        value = this.contactTitle;
        if (value == null) {
            valueHash = 0;
        } else {
            valueHash = value.hashCode();
        }

        result = (result + valueHash) * 31;
        value = this.contactUrl;
        if (value == null) {
            valueHash = 0;
        } else {
            valueHash = value.hashCode();
        }

        // supportEmail is required, so its hash is added without a null check, between contactUrl
        // and facebook.
        result = ((result + valueHash) * 31 + this.supportEmail.hashCode()) * 31;
        value = this.facebook;
        valueHash = nullHash;
        if (value != null) {
            valueHash = value.hashCode();
        }

        return result + valueHash;
    }


    @Override
    public String toString() {
        // Lists all eight properties in constructor order. A null property appears as the text
        // null, because StringBuilder.append does that for a null object.
        StringBuilder builder = new StringBuilder("AppInfo(").append("developerTitle=").append(this.developerTitle).append(", ").append("developerUrl=")
                .append(this.developerUrl).append(", ").append("websiteTitle=").append(this.websiteTitle).append(", ").append("websiteUrl=")
                .append(this.websiteUrl).append(", ").append("contactTitle=").append(this.contactTitle).append(", ").append("contactUrl=")
                .append(this.contactUrl).append(", ").append("supportEmail=").append(this.supportEmail).append(", ").append("facebook=")
                .append(this.facebook);
        builder.append(')');
        return builder.toString();
    }
}
