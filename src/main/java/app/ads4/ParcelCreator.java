/*
 * Rebuilds a StringPairParcel from a safe-parcel. It reads field headers until the object's end
 * position, takes field 1 as the first string and field 2 as the second, and skips any other id.
 * Fields missing from the parcel stay null, and when an id repeats, the last value read wins.
 */
package app.ads4;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header carry the field id.
            char fieldId = (char) header;
            if (fieldId == 1) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                second = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringPairParcel(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringPairParcel[size];
    }
}
