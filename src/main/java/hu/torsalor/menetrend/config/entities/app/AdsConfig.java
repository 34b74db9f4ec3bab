/*
 * Immutable holder for ad settings, with a required admob section and an optional huawei section.
 * Equality, hash and text form cover both sections.
 */
package hu.torsalor.menetrend.config.entities.app;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AdsConfig {

    public final AdmobAdsConfig admob;
    public final HuaweiAdsConfig huawei;


    /**
     * admob is null-checked before it is stored, which is why hashCode can call admob.hashCode()
     * directly. huawei may be null.
     */
    public AdsConfig(@Json(name = "admob") AdmobAdsConfig admob, @Json(name = "huawei") HuaweiAdsConfig huawei) {
        Intrinsics.checkNotNullParameter(admob, "admob");
        this.admob = admob;
        this.huawei = huawei;
    }


    /**
     * Returns a new instance and leaves this one unchanged; the same null rule applies to admob.
     */
    public final AdsConfig copy(@Json(name = "admob") AdmobAdsConfig admob, @Json(name = "huawei") HuaweiAdsConfig huawei) {
        Intrinsics.checkNotNullParameter(admob, "admob");
        return new AdsConfig(admob, huawei);
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof AdsConfig)) {
            return false;
        }

        AdsConfig config = (AdsConfig) other;
        if (!Intrinsics.areEqual(this.admob, config.admob)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.huawei, config.huawei)) {
            return false;
        }

        return true;
    }


    @Override
    public int hashCode() {
        // Combines the two hashes with a multiplier of 31 and counts a null huawei as 0. For
        // example, an admob hash of 2 with no huawei gives 2 * 31 + 0 = 62. Overflow wraps as
        // normal int arithmetic.
        int result = this.admob.hashCode() * 31;
        HuaweiAdsConfig huaweiConfig = this.huawei;
        int huaweiHash = 0;
        if (huaweiConfig != null) {
            huaweiHash = huaweiConfig.hashCode();
        }

        return result + huaweiHash;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AdsConfig(").append("admob=").append(this.admob).append(", ").append("huawei=").append(this.huawei);
        builder.append(')');
        return builder.toString();
    }
}
