/*
 * Immutable value holding one app entry for a region: region id, package name, app label and icon.
 * Only regionId is checked for null at construction. equals compares all four fields in order,
 * hashCode folds them with the usual multiply-by-31 scheme in the same order, and toString lists
 * them, so two instances built from the same values act as one key in hash-based collections.
 */
package app.favorites2;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class FavoritesMigrationData {
    public final String regionId;
    public final String packageName;
    public final CharSequence appName;
    public final Drawable appIcon;

    public FavoritesMigrationData(String regionId, String packageName, CharSequence appName, Drawable appIcon) {
        // Rejects a null regionId; the other three fields are stored exactly as given, with no
        // check.
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        this.regionId = regionId;
        this.packageName = packageName;
        this.appName = appName;
        this.appIcon = appIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FavoritesMigrationData)) {
            return false;
        }
        FavoritesMigrationData other = (FavoritesMigrationData) o;
        if (!Intrinsics.areEqual(regionId, other.regionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(packageName, other.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(appName, other.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(appIcon, other.appIcon)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with field hashes r, p, a and i the result is ((r*31 + p)*31 + a)*31 + i,
        // wrapping on int overflow.
        int result = regionId.hashCode() * 31;
        result = (packageName.hashCode() + result) * 31;
        result = (appName.hashCode() + result) * 31;
        return appIcon.hashCode() + result;
    }

    @Override
    public String toString() {
        return new StringBuilder("FavoritesMigrationData(regionId=").append(regionId).append(", packageName=")
                .append(packageName).append(", appName=").append((Object) appName).append(", appIcon=").append(appIcon)
                .append(')').toString();
    }
}
