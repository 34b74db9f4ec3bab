/*
 * Network-condition options for scheduled work, each tagged with an integer code from 0 to 4, with
 * UNRECOGNIZED carrying -1.
 */
package scheduler;

import android.util.SparseArray;

public enum NetworkType {
    DEFAULT(0),
    UNMETERED_ONLY(1),
    UNMETERED_OR_DAILY(2),
    FAST_IF_RADIO_AWAKE(3),
    NEVER(4),
    UNRECOGNIZED(-1);

    static {
        SparseArray<NetworkType> values = new SparseArray<>();
        values.put(0, DEFAULT);
        values.put(1, UNMETERED_ONLY);
        values.put(2, UNMETERED_OR_DAILY);
        values.put(3, FAST_IF_RADIO_AWAKE);
        values.put(4, NEVER);
        values.put(-1, UNRECOGNIZED);
    }

    NetworkType(int type) {

    }
}
