package transit.model

import android.os.Parcelable

/**
 * A parcelable route category with a native id, a name and a colour.
 */
interface RouteCategory : Parcelable {

    val nativeId: Int

    val name: String?

    val color: Int
}
