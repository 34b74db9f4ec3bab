/*
 * Immutable wrapper around one required map of ad unit ids; equality, hash and text form all come
 * from that map.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.util.Map;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class HuaweiAdsConfig {

    public final Map<String, String> adUnitIds;


    /**
     * The map reference is stored directly, so later changes the caller makes to that map show up
     * here and in equals and hashCode.
     */
    public HuaweiAdsConfig(@Json(name = "ad_unit_ids") Map<String, String> adUnitIds) {
        Intrinsics.checkNotNullParameter(adUnitIds, "adUnitIds");
        this.adUnitIds = adUnitIds;
    }


    public final HuaweiAdsConfig copy(@Json(name = "ad_unit_ids") Map<String, String> adUnitIds) {
        Intrinsics.checkNotNullParameter(adUnitIds, "adUnitIds");
        return new HuaweiAdsConfig(adUnitIds);
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HuaweiAdsConfig)) {
            return false;
        } else {
            HuaweiAdsConfig config = (HuaweiAdsConfig) other;
            return Intrinsics.areEqual(this.adUnitIds, config.adUnitIds);
        }
    }


    @Override
    public int hashCode() {
        // The constructor guarantees a non-null map, so the method delegates straight to it, and
        // equal maps give equal hashes.
        return this.adUnitIds.hashCode();
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("HuaweiAdsConfig(").append("adUnitIds=").append(this.adUnitIds);
        builder.append(')');
        return builder.toString();
    }
}
