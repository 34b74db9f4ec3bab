/*
 * Adds only a Parcelable.Creator to the two-part id, so vehicle ids can be parcelled; everything
 * else comes from FeedStopKey.
 */
package ids;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Id of a vehicle: its feed id and its id within that feed.
 */
public final class VehicleId extends FeedStopKey {
    /**
     * Found by name when a VehicleId is read back from a parcel.
     */
    public static final Parcelable.Creator<VehicleId> CREATOR = new Parcelable.Creator<VehicleId>() {
        @Override
        public VehicleId createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new VehicleId(parcel);
        }

        @Override
        public VehicleId[] newArray(int size) {
            return new VehicleId[size];
        }
    };

    public VehicleId(String feedId, String id) {
        super(feedId, id);
    }

    private VehicleId(Parcel parcel) {
        // Private: parcels reach it only through CREATOR.
        super(parcel);
    }
}
