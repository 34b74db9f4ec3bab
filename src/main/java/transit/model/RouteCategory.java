package transit.model;

import android.os.Parcelable;

/**
 * A parcelable route category with a native id, a name and a colour.
 */
public interface RouteCategory extends Parcelable {

    int getNativeId();

    String getName();

    int getColor();
}
