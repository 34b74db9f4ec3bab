/*
 * Holds a version and a list of regions, checks that list for consistent per-region settings, and
 * looks up a region's data by its identifier. Moshi builds it from the @Json names on the
 * constructor parameters, and equals, hashCode, toString and copy compare, hash, print and rebuild
 * it from those two fields.
 */
package hu.torsalor.menetrend.config.entities;

import hu.torsalor.menetrend.config.entities.data.DataForRegion;
import hu.torsalor.menetrend.config.entities.data.Region;

import java.util.Iterator;
import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import validation.Validatable;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class DataConfig implements Validatable {
    public final int version;
    public final List<Region> regions;

    @Override
    public boolean isValid() {
        // Versions below 2 are rejected before any region is inspected; an empty region list with
        // version 2 or higher is valid.
        if (version < 2) return false;

        // Regions without data are skipped; every other region needs a consistent configuration.
        return !regions.stream().anyMatch(region -> {
            DataForRegion regionData = region.data;
            if (regionData == null) return false;
            // True marks an invalid region. A configured trip-plan API needs a non-empty server
            // URL. Enabled static links need a non-null list whose every target sets an odd number
            // of url, facebook and twitter: url alone passes, url plus facebook fails, all three
            // pass. Enabled RSS feeds need a non-null feed list, and an enabled static page needs
            // a non-null URL.
            return !(
                (regionData.otherApis.simpleTripPlans == null || regionData.otherApis.simpleTripPlans.apiServerUrl.length() > 0)
                    && (regionData.informationConfig.staticLinks.enabled ?
                            regionData.informationConfig.staticLinks.links != null
                                    && regionData.informationConfig.staticLinks.links.stream().allMatch(link -> link.target.url != null ^ link.target.facebook != null ^ link.target.twitter != null)
                            : true)
                        && (regionData.informationConfig.rssFeeds.enabled ? regionData.informationConfig.rssFeeds.rssFeeds != null : true)
                        && (regionData.informationConfig.staticPage.enabled ? regionData.informationConfig.staticPage.url != null : true)

            );
        });
    }

    /**
     * Returns the data of the first region whose regionId equals the argument; an unknown id and a
     * region without data both throw AssertionError, so the result is never null.
     */
    public final DataForRegion getDataForRegion(String regionId) {
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        Region region = null;
        Iterator iterator = this.regions.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            if (Intrinsics.areEqual(((Region) next).regionId, regionId)) {
                region = (Region) next;
                break;
            }
        }
        Region region2 = region;
        if (region2 == null) {
            throw new AssertionError(Intrinsics.stringPlus("Region not found: ", regionId));
        }
        DataForRegion data = region2.data;
        if (data == null) {
            throw new AssertionError(Intrinsics.stringPlus("Region not supported: ", regionId));
        }
        return data;
    }

    public DataConfig(@Json(name = "version") int version, @Json(name = "regions") List<Region> regions) {
        Intrinsics.checkNotNullParameter(regions, "regions");
        this.version = version;
        this.regions = regions;
    }

    public final DataConfig copy(@Json(name = "version") int version, @Json(name = "regions") List<Region> regions) {
        Intrinsics.checkNotNullParameter(regions, "regions");
        return new DataConfig(version, regions);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataConfig)) return false;

        DataConfig other = (DataConfig) o;
            if (!(this.version == other.version)) return false;
        return Intrinsics.areEqual(this.regions, other.regions);
    }

    @Override
    public int hashCode() {
        int result = this.version;
        // Mixes the two fields with the factor 31; version 2 with a regions hash of 5 gives 2 * 31
        // + 5 = 67.
        return (result * 31) + this.regions.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataConfig(version=").append(this.version).append(", regions=").append(this.regions).append(')');
        return sb.toString();
    }

}
