/*
 * Static helper for reading nested parcelables with the right class loader and type.
 */
package elmebex.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers for the parcelable models.
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    /**
     * Reads a value written with Parcel.writeParcelable, loading its class through the class
     * loader of type, and casts it to type. A null that was written comes back as null.
     */
    public static <T> T readParcelable(Class<T> type, Parcel parcel) {
        Parcelable value = parcel.readParcelable(type.getClassLoader());
        // Class.cast throws ClassCastException when the value read is not a T, and passes null
        // through.
        return type.cast(value);
    }
}
