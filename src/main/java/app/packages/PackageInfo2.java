/*
 * Immutable value record describing one package's state, keyed by its selector. Only the key and
 * the update list must be non-null; the dates and both versions may be null, which the has-methods
 * test. equals and hashCode cover all seven fields alike, and the static copy derives changed
 * instances field by field from a bit mask.
 */
package app.packages;

import kotlin.jvm.internal.Intrinsics;

import packages.PackageSize;

import hu.torsalor.menetrend.api.entities.PackageUpdateInfo;

import java.util.Date;
import java.util.List;

public final class PackageInfo2 {
    /**
     * Throws if key or availableUpdates is null; the list is stored by reference, so later changes
     * to the caller's list show through here.
     */
    public PackageInfo2(PackageSelector key, Date lastUpdate, Date lastQuery, boolean isEnabled, PackageSize installedVersion, PackageSize latestVersion, List<PackageUpdateInfo> availableUpdates) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(availableUpdates, "availableUpdates");
        this.key = key;
        this.lastUpdate = lastUpdate;
        this.lastQuery = lastQuery;
        this.isEnabled = isEnabled;
        this.installedVersion = installedVersion;
        this.latestVersion = latestVersion;
        this.availableUpdates = availableUpdates;
    }

    public final PackageSelector key;
    public final Date lastUpdate;
    public final Date lastQuery;
    public final boolean isEnabled;
    public final PackageSize installedVersion;
    public final PackageSize latestVersion;
    /**
     * Compared by equals, so both its order and its contents affect equality and hashing.
     */
    public final List<PackageUpdateInfo> availableUpdates;

    // Each set bit in i takes the matching field from the given instance instead of the argument.
    public static PackageInfo2 copy(PackageInfo2 universalPackageInfo2, PackageSelector key, Date lastUpdate, Date lastQuery, boolean isEnabled, PackageSize installedVersion, PackageSize latestVersion, List availableUpdates, int i) {
        // Example: i = 18 (2 | 16) keeps lastUpdate and installedVersion from the instance and
        // takes the other five from the arguments; i = 127 reproduces the instance.
        if ((i & 1) != 0) {
            key = universalPackageInfo2.key;
        }
        Date lastUpdate2 = lastUpdate;
        if ((i & 2) != 0) {
            lastUpdate2 = universalPackageInfo2.lastUpdate;
        }
        Date lastQuery2 = lastQuery;
        if ((i & 4) != 0) {
            lastQuery2 = universalPackageInfo2.lastQuery;
        }
        boolean isEnabled2 = isEnabled;
        if ((i & 8) != 0) {
            isEnabled2 = universalPackageInfo2.isEnabled;
        }
        PackageSize installedVersion2 = installedVersion;
        if ((i & 16) != 0) {
            installedVersion2 = universalPackageInfo2.installedVersion;
        }
        PackageSize latestVersion2 = latestVersion;
        if ((i & 32) != 0) {
            latestVersion2 = universalPackageInfo2.latestVersion;
        }
        List availableUpdates2 = availableUpdates;
        if ((i & 64) != 0) {
            availableUpdates2 = universalPackageInfo2.availableUpdates;
        }
        // The null checks run after merging, so a null key or list argument is accepted when its
        // bit is set and the instance supplies the value.
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(availableUpdates2, "availableUpdates");
        return new PackageInfo2(key, lastUpdate2, lastQuery2, isEnabled2, installedVersion2, latestVersion2, availableUpdates2);
    }

    /**
     * False when no installed version is recorded, that is when the field is null.
     */
    public final boolean hasInstalledVersion() {
        return installedVersion != null;
    }

    public final boolean hasLatestVersion() {
        return latestVersion != null;
    }

    @Override
    public String toString() {
        // Output starts with "PackageInfo(" and prints every field, with nulls shown as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("PackageInfo(key=");
        sb.append(key);
        sb.append(", lastUpdate=");
        sb.append(lastUpdate);
        sb.append(", lastQuery=");
        sb.append(lastQuery);
        sb.append(", isEnabled=");
        sb.append(isEnabled);
        sb.append(", installedVersion=");
        sb.append(installedVersion);
        sb.append(", latestVersion=");
        sb.append(latestVersion);
        sb.append(", availableUpdates=");
        sb.append(availableUpdates);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain over the fields in declaration order; null dates and
        // versions add 0 and the flag adds 1 or 0. key and availableUpdates are dereferenced
        // directly, relying on the constructor's checks.
        int hashCode = key.hashCode();
        int i = hashCode * 31;
        Date date = lastUpdate;
        int hashCode2 = (i + (date == null ? 0 : date.hashCode())) * 31;
        Date date2 = lastQuery;
        int hashCode3 = (hashCode2 + (date2 == null ? 0 : date2.hashCode())) * 31;
        boolean z = isEnabled;
        int i2 = 0;
        int i3 = (hashCode3 + (z ? 1 : 0)) * 31;
        PackageSize packageSize = installedVersion;
        int hashCode4 = (i3 + (packageSize == null ? 0 : packageSize.hashCode())) * 31;
        PackageSize packageSize2 = latestVersion;
        if (packageSize2 != null) {
            i2 = packageSize2.hashCode();
        }
        return ((hashCode4 + i2) * 31) + availableUpdates.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the same seven fields as hashCode, so equal instances hash alike;
        // Intrinsics.areEqual treats two nulls as equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackageInfo2)) {
            return false;
        }
        PackageInfo2 universalPackageInfo2 = (PackageInfo2) obj;
        if (!Intrinsics.areEqual(key, universalPackageInfo2.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastUpdate, universalPackageInfo2.lastUpdate)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastQuery, universalPackageInfo2.lastQuery)) {
            return false;
        }
        if (isEnabled != universalPackageInfo2.isEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(installedVersion, universalPackageInfo2.installedVersion)) {
            return false;
        }
        return Intrinsics.areEqual(latestVersion, universalPackageInfo2.latestVersion) && Intrinsics.areEqual(availableUpdates, universalPackageInfo2.availableUpdates);
    }
}
