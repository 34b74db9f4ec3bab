/*
 * Rebuilds GoogleMapOptions from a Parcel for the Parcelable machinery. createFromParcel reads
 * tagged fields until the end position returned by ParcelUtils.readHeader, stores each one by its
 * numeric id and skips ids it does not know. It then closes with finishHeader and passes every
 * value to the GoogleMapOptions constructor. Fields absent from the parcel keep their defaults.
 */
package maps.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import parcel.ParcelUtils;

public final class GoogleMapOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // Typed as GoogleMapOptions so that arrays requested through this creator can hold the
        // objects it builds.
        return new GoogleMapOptions[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readHeader(parcel);
        Float f = null;
        Float f2 = null;
        LatLngBounds latLngBounds = null;
        // A value of -1 marks a byte option that did not appear in the parcel; the int defaults to
        // 0 and the object fields to null.
        byte b = -1;
        byte b2 = -1;
        int i = 0;
        byte b3 = -1;
        byte b4 = -1;
        byte b5 = -1;
        byte b6 = -1;
        byte b7 = -1;
        byte b8 = -1;
        byte b9 = -1;
        byte b10 = -1;
        byte b11 = -1;
        byte b12 = -1;
        CameraPosition cameraPosition = null;
        // The loop reads one field per pass, so each case has to consume exactly its own field for
        // the next header read to line up.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits pick the field: a header of 0x00080005 casts to 5 and fills
            // cameraPosition.
            switch ((char) header) {
                case 2:
                    b = ParcelUtils.readByte(parcel, header);
                    break;
                case 3:
                    b2 = ParcelUtils.readByte(parcel, header);
                    break;
                case 4:
                    i = ParcelUtils.readInt(parcel, header);
                    break;
                case 5:
                    cameraPosition = ParcelUtils.createParcelable(parcel, header, CameraPosition.CREATOR);
                    break;
                case 6:
                    b3 = ParcelUtils.readByte(parcel, header);
                    break;
                case 7:
                    b4 = ParcelUtils.readByte(parcel, header);
                    break;
                case 8:
                    b5 = ParcelUtils.readByte(parcel, header);
                    break;
                case 9:
                    b6 = ParcelUtils.readByte(parcel, header);
                    break;
                case 10:
                    b7 = ParcelUtils.readByte(parcel, header);
                    break;
                case 11:
                    b8 = ParcelUtils.readByte(parcel, header);
                    break;
                case 12:
                    b9 = ParcelUtils.readByte(parcel, header);
                    break;
                case 14:
                    b10 = ParcelUtils.readByte(parcel, header);
                    break;
                case 15:
                    b11 = ParcelUtils.readByte(parcel, header);
                    break;
                case 16:
                    f = ParcelUtils.readFloatObject(parcel, header);
                    break;
                case 17:
                    f2 = ParcelUtils.readFloatObject(parcel, header);
                    break;
                case 18:
                    latLngBounds = ParcelUtils.createParcelable(parcel, header, LatLngBounds.CREATOR);
                    break;
                case 19:
                    b12 = ParcelUtils.readByte(parcel, header);
                    break;
                default:
                    // Unknown ids, 13 among them, are skipped by skipUnknownField instead of
                    // failing the read.
                    ParcelUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtils.finishHeader(parcel, end);
        // Arguments follow ascending field ids 2 to 19 with 13 left out, so a new field has to go
        // into both the switch and this call at the matching position.
        return new GoogleMapOptions(b, b2, i, cameraPosition, b3, b4, b5, b6, b7, b8, b9, b10, b11, f, f2, latLngBounds, b12);
    }
}
