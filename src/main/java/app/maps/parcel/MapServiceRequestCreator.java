package app.maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

public final class MapServiceRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int header = ParcelUtils.readHeader(parcel);
        String tag = null;
        boolean overlayEnabled = false;
        boolean visible = false;
        IBinder binder = null;
        boolean enabled = false;
        while (parcel.dataPosition() < header) {
            int n = parcel.readInt();
            switch ((char) n) {
                default:
                    ParcelUtils.skipUnknownField(parcel, n);
                    break;
                case '\u0001':
                    tag = ParcelUtils.readString(parcel, n);
                    break;
                case '\u0002':
                    overlayEnabled = ParcelUtils.readBoolean(parcel, n);
                    break;
                case '\u0003':
                    visible = ParcelUtils.readBoolean(parcel, n);
                    break;
                case '\u0004':
                    binder = ParcelUtils.readBinder(parcel, n);
                    break;
                case '\u0005':
                    enabled = ParcelUtils.readBoolean(parcel, n);
                    break;
            }
        }
        ParcelUtils.finishHeader(parcel, header);
        return new MapServiceRequest(tag, overlayEnabled, visible, binder, enabled);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new MapServiceRequest[n];
    }
}
