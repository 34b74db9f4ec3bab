/*
 * An immutable bundle holding a departures array, its first and last indexes, a count, and flags
 * for more results and realtime data. Its constructor is marked @Keep so that shrinking tools
 * retain it.
 */
package transit.impl.vegas.model.holders;

import androidx.annotation.Keep;

import transit.impl.vegas.model.NativeStopTime;

import kotlin.jvm.internal.Intrinsics;

public final class StopDepartureHolder {
    public final NativeStopTime[] departures;
    public final int firstIndex;
    public final int lastIndex;
    public final int count;
    public final boolean hasMore;
    public final boolean isRealtime;

    @Keep
    public StopDepartureHolder(final NativeStopTime[] departures, final int firstIndex, final int lastIndex, final int count, final boolean hasMore, final boolean isRealtime) {
        // Only the array is null-checked; the indexes and count are stored exactly as given.
        Intrinsics.checkNotNullParameter(departures, "departures");
        this.departures = departures;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.count = count;
        this.hasMore = hasMore;
        this.isRealtime = isRealtime;
    }
}
