/*
 * Holds the two non-null parts of an id and gives subclasses parcel reading and writing, equality
 * and hashing over both parts. Subclasses add only a CREATOR, or extra fields as TripId does.
 */
package ids;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Id of a transit entity within one GTFS feed: the feed id (the agency prefix of a remote id) and
 * the entity's own id in that feed. RouteId, StopId, TripId and VehicleId extend it; ids of
 * different kinds never compare equal, even with the same two parts.
 */
public abstract class FeedStopKey implements Parcelable {
    public final String feedId;
    public final String id;

    public FeedStopKey(String feedId, String id) {
        // Null parts are refused at construction, which is why hashCode can call hashCode on both
        // parts without checks.
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        Intrinsics.checkNotNullParameter(id, "id");
        this.feedId = feedId;
        this.id = id;
    }

    /**
     * Reads the two parts in the order writeToParcel writes them.
     */
    protected FeedStopKey(Parcel parcel) {
        // A parcel that yields a null string fails the constructor's null checks.
        this(parcel.readString(), parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.feedId);
        dest.writeString(this.id);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Comparing runtime classes rather than using instanceof is what keeps a RouteId and a
        // StopId with equal parts unequal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        FeedStopKey that = (FeedStopKey) other;
        return Intrinsics.areEqual(this.feedId, that.feedId) && Intrinsics.areEqual(this.id, that.id);
    }

    @Override
    public int hashCode() {
        // Combines both hashes with factor 31, matching the parts equals compares; for example
        // feed "1" and id "2" give 49*31+50 = 1569.
        return this.feedId.hashCode() * 31 + this.id.hashCode();
    }

    /**
     * The map layers use this text as a feature id, so it must differ for ids that differ.
     */
    @Override
    public String toString() {
        // The runtime class name leads the text, so subclasses with equal parts still produce
        // different strings.
        return getClass().getSimpleName() + "(feedId=" + this.feedId + ", id=" + this.id + ')';
    }
}
