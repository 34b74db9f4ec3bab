/*
 * Identifies a package by region id and relative path, with value equality over both strings. It
 * implements Parcelable so selectors can travel in Android bundles, and writeToParcel and the
 * nested Creator must keep the same field order.
 */
package app.packages;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PackageSelector implements Parcelable {
    /**
     * Both strings must be non-null; the checks throw otherwise, which also rejects a parcel that
     * yields null for either string.
     */
    public PackageSelector(String regionId, String relativePath) {
        Intrinsics.checkParameterIsNotNull(regionId, "regionId");
        Intrinsics.checkParameterIsNotNull(relativePath, "relativePath");
        this.regionId = regionId;
        this.relativePath = relativePath;
    }

    public final String regionId;
    public final String relativePath;

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackageSelector)) {
            return false;
        }
        PackageSelector universalPackageSelector = (PackageSelector) obj;
        if (!Intrinsics.areEqual(regionId, universalPackageSelector.regionId)) {
            return false;
        }
        return Intrinsics.areEqual(relativePath, universalPackageSelector.relativePath);
    }

    @Override
    public int hashCode() {
        // Uses both fields directly, which the constructor guarantees are non-null.
        return (regionId.hashCode() * 31) + relativePath.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PackageSelector(regionId=");
        sb.append(regionId);
        sb.append(", relativePath=");
        sb.append(relativePath);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "out");
        // Writes regionId first, then relativePath; createFromParcel reads in this same order, and
        // swapping either side would mix up the two fields.
        parcel.writeString(regionId);
        parcel.writeString(relativePath);
    }

    static {
        // Android locates CREATOR by name when unparcelling; this static block sets it once when
        // the class loads.
        Creator creator = new Creator();
        CREATOR = creator;
    }

    public static final Parcelable.Creator<PackageSelector> CREATOR;

    private static final class Creator implements android.os.Parcelable.Creator<PackageSelector> {
        @Override
        public PackageSelector createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new PackageSelector(parcel.readString(), parcel.readString());
        }

        @Override
        public PackageSelector[] newArray(int i) {
            // Returns an array of nulls of length i for the framework to fill.
            return new PackageSelector[i];
        }

        public Creator() {
        }
    }
}
