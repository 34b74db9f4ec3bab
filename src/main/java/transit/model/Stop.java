package transit.model;

import androidx.annotation.Keep;

import transit.api.Route;
import transit.api.StopIdsPlace;

import ids.StopId;

import java.util.List;

/**
 * Kept so that implementations can still be reached by name, for example from native code.
 */
@Keep
public interface Stop extends StopIdsPlace {

    int getNativeId();

    StopId getId();

    @Override
    List<StopId> getStopIds();

    /**
     * Native ids that sit alongside the StopId values returned by getStopIds.
     */
    int[] getNativeStopIds();

    @Override
    String getName();

    /**
     * @return true in case name is NOT generated
     */
    @Override
    boolean hasNonGeneratedName();

    int getGroupId();

    Route[] getRoutes();

    int getOrientation();

    String getSubname();

    String getStreet();

    boolean isWheelchairDataPresent();

    boolean isWheelchairAccessible();

    boolean isUnderground();

    String getCombinedDescription();

    @Override
    String getDescription();

    /**
     * Mirrors Place.PlaceHelper.hasDescription on the instance.
     */
    boolean hasDescription();

    String getCombinedNameAndDescription();

    @Override
    Location snapshot();
}
