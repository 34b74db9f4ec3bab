/*
 * Immutable value holding two required ints, a content version and a size, exposed through the
 * PackageSize getters. equals, hashCode and toString all use both fields.
 */
package hu.torsalor.menetrend.api.entities;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import packages.PackageSize;

@JsonClass(generateAdapter = true)
public final class GenericFileInfo implements PackageSize {

    public final int contentVersion;
    public final int size;

    public GenericFileInfo(@Json(name = "content_version") int i, @Json(name = "size") int i2) {
        this.contentVersion = i;
        this.size = i2;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public int getContentVersion() {
        return this.contentVersion;
    }

    /**
     * Builds a new instance and leaves this one unchanged, since both fields are final.
     */
    public final GenericFileInfo copy(@Json(name = "content_version") int i, @Json(name = "size") int i2) {
        return new GenericFileInfo(i, i2);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GenericFileInfo) {
                GenericFileInfo genericFileInfo = (GenericFileInfo) obj;
                return this.contentVersion == genericFileInfo.contentVersion && this.size == genericFileInfo.size;
            }
            return false;
        }

        return true;
    }

    public int hashCode() {
        // For example, contentVersion 3 and size 10 give 3 * 31 + 10 = 103. Both fields also feed
        // equals, so equal objects always hash equal.
        return (this.contentVersion * 31) + this.size;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GenericFileInfo(contentVersion=");
        stringBuilder.append(this.contentVersion);
        stringBuilder.append(", size=");
        stringBuilder.append(this.size);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
