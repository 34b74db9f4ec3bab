/*
 * Rebuilds a GoogleSignInAccount from a Parcel by reading tagged field records in a loop. Each
 * record's id selects one of twelve constructor values, and ids outside that range go to b_2.s.
 * After the loop, the collected values are passed to the constructor in field-id order.
 */
package signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import p8.b_2;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int t = b_2.t(parcel);
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        Uri uri = null;
        String str6 = null;
        String str7 = null;
        ArrayList arrayList = null;
        String str8 = null;
        String str9 = null;
        long j = 0;
        int i = 0;
        // Reads records while the parcel position is below t; fields missing from the parcel keep
        // null or 0, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < t) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id, so a header
            // of 0x00100002 selects id 2.
            switch ((char) readInt) {
                case 1:
                    i = b_2.p(parcel, readInt);
                    break;
                case 2:
                    str2 = b_2.e(parcel, readInt);
                    break;
                case 3:
                    str3 = b_2.e(parcel, readInt);
                    break;
                case 4:
                    str4 = b_2.e(parcel, readInt);
                    break;
                case 5:
                    str5 = b_2.e(parcel, readInt);
                    break;
                case 6:
                    uri = b_2.d(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    str6 = b_2.e(parcel, readInt);
                    break;
                // These char escapes stand for ids 8, 9, 10 and 12: id 8 is the long and id 10 is
                // the Scope list.
                case '\b':
                    j = b_2.q(parcel, readInt);
                    break;
                case '\t':
                    str7 = b_2.e(parcel, readInt);
                    break;
                case '\n':
                    arrayList = b_2.i(parcel, readInt, Scope.CREATOR);
                    break;
                case 11:
                    str8 = b_2.e(parcel, readInt);
                    break;
                case '\f':
                    str9 = b_2.e(parcel, readInt);
                    break;
                // Ids outside 1 to 12 are handed to b_2.s instead of being stored.
                default:
                    b_2.s(parcel, readInt);
                    break;
            }
        }
        b_2.j(parcel, t);
        // The arguments follow field-id order 1 to 12, with the int from id 1 first and the long
        // from id 8 between the strings from ids 7 and 9.
        return new GoogleSignInAccount(i, str2, str3, str4, str5, uri, str6, j, str7, arrayList, str8, str9);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed as GoogleSignInAccount[] so that Parcel can fill arrays of this type; every
        // element starts as null.
        return new GoogleSignInAccount[i];
    }
}
