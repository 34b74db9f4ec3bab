/*
 * Adds only the Parcelable.Creator, so route ids can travel in intents and bundles; equality,
 * hashing and text all come from FeedStopKey.
 */
package ids;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Id of a route: its feed id and its id within that feed.
 */
public final class RouteId extends FeedStopKey {
    /**
     * The platform finds this static field by its name to rebuild route ids from a parcel.
     */
    public static final Parcelable.Creator<RouteId> CREATOR = new Parcelable.Creator<RouteId>() {
        @Override
        public RouteId createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new RouteId(parcel);
        }

        @Override
        public RouteId[] newArray(int size) {
            return new RouteId[size];
        }
    };

    public RouteId(String feedId, String id) {
        super(feedId, id);
    }

    /**
     * Private, so parcels are read only through CREATOR.
     */
    private RouteId(Parcel parcel) {
        super(parcel);
    }
}
