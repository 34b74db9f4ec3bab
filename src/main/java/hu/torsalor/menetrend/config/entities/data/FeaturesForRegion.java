/*
 * Six capability flags for one region. Moshi fills them from the region's JSON through the
 * annotated constructor, and they never change afterwards.
 */
package hu.torsalor.menetrend.config.entities.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * Which kinds of data a region's timetables carry; FeaturesForRegionJsonAdapter reads all six
 * flags, each required.
 */
@JsonClass(generateAdapter = true)
public final class FeaturesForRegion {
    public final boolean hasDayInfo;
    public final boolean hasWheelchairData;
    public final boolean hasFirstDoorFlag;
    public final boolean hasAllAccessibleFlag;
    public final boolean hasRealtimeData;
    public final boolean hasBikeRentalData;

    public FeaturesForRegion(@Json(name = "has_day_info") boolean hasDayInfo,
                             @Json(name = "has_wheelchair_data") boolean hasWheelchairData,
                             @Json(name = "has_first_door_flag") boolean hasFirstDoorFlag,
                             @Json(name = "has_all_accessible_flag") boolean hasAllAccessibleFlag,
                             @Json(name = "has_realtime_data") boolean hasRealtimeData,
                             @Json(name = "has_bike_rental_data") boolean hasBikeRentalData) {
        this.hasDayInfo = hasDayInfo;
        this.hasWheelchairData = hasWheelchairData;
        this.hasFirstDoorFlag = hasFirstDoorFlag;
        this.hasAllAccessibleFlag = hasAllAccessibleFlag;
        this.hasRealtimeData = hasRealtimeData;
        this.hasBikeRentalData = hasBikeRentalData;
    }
}
