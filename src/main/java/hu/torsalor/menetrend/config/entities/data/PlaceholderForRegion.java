/*
 * An immutable value holding one non-null RegionInfo under the JSON key url, with equality,
 * hashing and text form all based on that single field.
 */
package hu.torsalor.menetrend.config.entities.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import region.RegionInfo;

import kotlin.jvm.internal.Intrinsics;

import java.lang.StringBuilder;

@JsonClass(generateAdapter = true)
public final class PlaceholderForRegion {

    public final RegionInfo url;

    /**
     * A null argument is rejected at once through Kotlin's parameter check, so url is never null
     * afterwards.
     */
    public PlaceholderForRegion(@Json(name = "url") RegionInfo regionInfo) {
        Intrinsics.checkNotNullParameter(regionInfo, "url");
        this.url = regionInfo;
    }

    /**
     * Returns a new instance with the given url, which is checked for null just as in the
     * constructor.
     */
    public final PlaceholderForRegion copy(@Json(name = "url") RegionInfo regionInfo) {
        Intrinsics.checkNotNullParameter(regionInfo, "url");
        return new PlaceholderForRegion(regionInfo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaceholderForRegion)) {
            return false;
        }
        // Two instances are equal exactly when their url values are equal.
        return Intrinsics.areEqual(this.url, ((PlaceholderForRegion) obj).url);
    }

    @Override
    public int hashCode() {
        // Because the constructor never lets url be null, this call can dereference url directly.
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        // Produces text such as PlaceholderForRegion(url=...), where the part after the equals
        // sign comes from RegionInfo's own toString.
        StringBuilder builder = new StringBuilder("PlaceholderForRegion(url=");
        builder.append(this.url);
        builder.append(')');
        return builder.toString();
    }
}
