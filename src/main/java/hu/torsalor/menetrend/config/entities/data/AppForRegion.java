/*
 * Holds one app entry as three non-null values: a package name string, a RegionInfo app name and a
 * list of store strings, bound by Moshi to the JSON keys package_name, app_name and stores.
 * Construction rejects nulls, and equality, hashing and the text form are all built from the same
 * three values in that order.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.util.List;

import java.lang.StringBuilder;

import java.lang.StringBuilder;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import region.RegionInfo;

/**
 * generateAdapter makes Moshi use a dedicated adapter class looked up by name in this package,
 * here AppForRegionJsonAdapter, instead of reflection.
 */
@JsonClass(generateAdapter = true)
public final class AppForRegion {

    public final String packageName;

    public final RegionInfo appName;

    public final List<String> stores;


    public AppForRegion(
        @Json(name = "package_name") String packageName,
        @Json(name = "app_name") RegionInfo appName,
        @Json(name = "stores") List<String> stores
    ) {
        // Each null argument throws here before any field is set, so a built instance never holds
        // a null in its final fields.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(stores, "stores");
        this.packageName = packageName;
        this.appName = appName;
        this.stores = stores;
    }

    /**
     * Every value must be passed again; none falls back to this instance's value, and the new
     * instance runs the same null checks.
     */
    public final AppForRegion copy(
        @Json(name = "package_name") String packageName,
        @Json(name = "app_name") RegionInfo appName,
        @Json(name = "stores") List<String> stores
    ) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(stores, "stores");
        return new AppForRegion(packageName, appName, stores);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppForRegion)) return false;

        AppForRegion other = (AppForRegion) obj;
        if (!Intrinsics.areEqual(this.packageName, other.packageName)) return false;
        if (!Intrinsics.areEqual(this.appName, other.appName)) return false;
        if (!Intrinsics.areEqual(this.stores, other.stores)) return false;
        return true;
    }


    @Override
    public int hashCode() {
        // Example: hashes p, a and s give (p*31 + a)*31 + s with int overflow wrapping, and
        // instances that are equal by equals give equal hashes because the same three values are
        // used.
        int hash = packageName.hashCode();
        hash = hash * 31 + appName.hashCode();
        hash = hash * 31 + stores.hashCode();
        return hash;
    }


    @Override
    public String toString() {
        return new StringBuilder("AppForRegion(packageName=")
            .append(this.packageName)
            .append(", appName=").append(this.appName)
            .append(", stores=").append(this.stores).append(')').toString();
    }
}
