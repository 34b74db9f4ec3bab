package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.SimpleParcel;

import util.parcel.ParcelUtils;

public final class SimpleParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int header = ParcelUtils.readHeader(parcel);
        boolean logSessions = false;
        String sessionName = null;
        int errorCode = 0;
        while (parcel.dataPosition() < header) {
            int n = parcel.readInt();
            switch ((char) n) {
                default:
                    ParcelUtils.skipUnknownField(parcel, n);
                    break;
                case '\u0001':
                    logSessions = ParcelUtils.readBoolean(parcel, n);
                    break;
                case '\u0002':
                    sessionName = ParcelUtils.readString(parcel, n);
                    break;
                case '\u0003':
                    errorCode = ParcelUtils.readInt(parcel, n);
                    break;
            }
        }
        ParcelUtils.finishHeader(parcel, header);
        return new SimpleParcel(logSessions, sessionName, errorCode);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new SimpleParcel[n];
    }
}
