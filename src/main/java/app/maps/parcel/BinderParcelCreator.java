package app.maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.BinderParcel;

import util.parcel.ParcelUtils;

public final class BinderParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int header = ParcelUtils.readHeader(parcel);
        String value1 = null;
        IBinder binder = null;
        boolean value3 = false;
        boolean value4 = false;
        while (parcel.dataPosition() < header) {
            int n = parcel.readInt();
            switch ((char) n) {
                default:
                    ParcelUtils.skipUnknownField(parcel, n);
                    break;
                case '\u0001':
                    value1 = ParcelUtils.readString(parcel, n);
                    break;
                case '\u0002':
                    binder = ParcelUtils.readBinder(parcel, n);
                    break;
                case '\u0003':
                    value3 = ParcelUtils.readBoolean(parcel, n);
                    break;
                case '\u0004':
                    value4 = ParcelUtils.readBoolean(parcel, n);
                    break;
            }
        }
        ParcelUtils.finishHeader(parcel, header);
        return new BinderParcel(value1, binder, value3, value4);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new BinderParcel[n];
    }
}
