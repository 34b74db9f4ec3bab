/*
 * Pairs a region's database with the app and content versions it should be bound at, plus the
 * versions last loaded into it. needsUpdate compares the two pairs. Equality and hashing use only
 * the four constructor values, so load progress and the dirty flag do not affect identity.
 */
package app.favorites3;

import java.lang.StringBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.lang.StringBuilder;

import transit.impl.vegas.Database;

public final class RegionBindInfo {
    public boolean dirty;
    public final String regionId;
    public final Database database;
    public final int currentAppVersion;
    public final int currentContentVersion;
    /**
     * Both start at -1, so needsUpdate reports true until a caller records the versions it loaded.
     */
    public int loadedAppVersion;
    public int loadedContentVersion;

    public RegionBindInfo(String regionId, Database database, int currentAppVersion, int currentContentVersion) {
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        Intrinsics.checkNotNullParameter(database, "database");
        this.regionId = regionId;
        this.database = database;
        this.currentAppVersion = currentAppVersion;
        this.currentContentVersion = currentContentVersion;
        loadedAppVersion = -1;
        loadedContentVersion = -1;
    }

    /**
     * True if either loaded value differs from its current one. For example, current 5 and 12
     * against loaded -1 and -1 gives true, loaded 5 and 12 gives false, and loaded 5 and 11 gives
     * true.
     */
    public final boolean needsUpdate() {
        return loadedAppVersion != currentAppVersion || loadedContentVersion != currentContentVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegionBindInfo)) {
            return false;
        }
        RegionBindInfo other = (RegionBindInfo) o;
        if (!Intrinsics.areEqual(regionId, other.regionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(database, other.database)) {
            return false;
        }
        if (currentAppVersion != other.currentAppVersion) {
            return false;
        }
        return currentContentVersion == other.currentContentVersion;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, each step multiplied by 31, so
        // hashCode stays consistent with equals.
        int result = regionId.hashCode() * 31;
        return ((database.hashCode() + result) * 31 + currentAppVersion) * 31 + currentContentVersion;
    }

    @Override
    public String toString() {
        return new StringBuilder("BindInfo(regionId=").append(regionId).append(", database=").append(database)
                .append(", currentAppVersion=").append(currentAppVersion).append(", currentContentVersion=").append(currentContentVersion).append(')').toString();
    }
}
