/*
 * Extends the two-part id with a non-null service date. The date is carried through the parcel,
 * equality, hash and text, so runs of one trip on different dates stay distinct.
 */
package ids;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Id of one run of a trip: its feed id, its id within that feed and the service date the run
 * belongs to, which the trip details request sends along with the id.
 */
public final class TripId extends FeedStopKey {
    public static final Parcelable.Creator<TripId> CREATOR = new Parcelable.Creator<TripId>() {
        @Override
        public TripId createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new TripId(parcel);
        }

        @Override
        public TripId[] newArray(int size) {
            return new TripId[size];
        }
    };

    /**
     * Kept as text and never parsed here; any non-null string is accepted.
     */
    public final String serviceDate;

    public TripId(String feedId, String id, String serviceDate) {
        super(feedId, id);
        Intrinsics.checkNotNullParameter(serviceDate, "serviceDate");
        this.serviceDate = serviceDate;
    }

    /**
     * Reads the feed id and id first, then the service date, as writeToParcel writes them.
     */
    private TripId(Parcel parcel) {
        super(parcel);
        // Read last because writeToParcel writes it after the parent's two strings; changing one
        // order without the other would mix up the fields.
        this.serviceDate = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.serviceDate);
    }

    // Two runs of the same trip on different service dates are different ids.
    @Override
    public boolean equals(Object other) {
        // super.equals has already checked that other has exactly this class, so the cast cannot
        // fail.
        return super.equals(other) && Intrinsics.areEqual(this.serviceDate, ((TripId) other).serviceDate);
    }

    @Override
    public int hashCode() {
        // Folds the date into the parent's hash with the same factor 31 used for the other parts.
        return super.hashCode() * 31 + this.serviceDate.hashCode();
    }

    @Override
    public String toString() {
        // Written out in full rather than through the parent, so that the service date appears in
        // the text.
        return "TripId(feedId=" + this.feedId + ", id=" + this.id + ", serviceDate=" + this.serviceDate + ')';
    }
}
