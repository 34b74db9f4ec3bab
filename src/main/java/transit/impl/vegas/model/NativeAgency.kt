/*
 * Holds one transit agency's fields as an immutable value that serves the app's Agency interface
 * and can be passed through a Parcel. Instances come only from the two private constructors: the
 * @Keep primary one and the Parcel one that CREATOR calls. writeToParcel and the Parcel
 * constructor must keep the same six-field order.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import transit.api.Agency

class NativeAgency @Keep private constructor(
    internal val nativeId: Int, override val name:String?, val shortName:String?, val webUrl:String?,
    val phoneNumber:String?, val language:String) : Agency, Parcelable {

    override val phone: String?
        get() = shortName

    override val timezone: String?
        get() = phoneNumber

    override val url: String?
        get() = webUrl

    override fun toString() = "NativeAgency(nativeId=$nativeId, name=$name)"

    /**
     * Reads the fields in the order writeToParcel writes them. language is non-null, so the !!
     * depends on the sixth slot holding the non-null string that writeToParcel wrote.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nativeId)
        dest.writeString(name)
        dest.writeString(shortName)
        dest.writeString(webUrl)
        dest.writeString(phoneNumber)
        dest.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<NativeAgency> {
            override fun createFromParcel(parcel: Parcel) = NativeAgency(parcel)
            override fun newArray(size: Int) = arrayOfNulls<NativeAgency>(size)
        }
    }
}
