/*
 * Adds only a Parcelable.Creator to the two-part id; a StopId never equals a RouteId or VehicleId
 * with the same parts.
 */
package ids;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Id of a stop: its feed id and its id within that feed.
 */
public final class StopId extends FeedStopKey {
    /**
     * Looked up by name when a StopId is read back from a parcel or bundle.
     */
    public static final Parcelable.Creator<StopId> CREATOR = new Parcelable.Creator<StopId>() {
        @Override
        public StopId createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new StopId(parcel);
        }

        @Override
        public StopId[] newArray(int size) {
            return new StopId[size];
        }
    };

    public StopId(String feedId, String id) {
        super(feedId, id);
    }

    /**
     * Reachable only through CREATOR; reading follows the parent's order.
     */
    private StopId(Parcel parcel) {
        super(parcel);
    }
}
