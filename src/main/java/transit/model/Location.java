package transit.model;

import android.os.Parcelable;

public interface Location extends Parcelable {

    double getLatitude();

    double getLongitude();

    /**
     * Returns a Location representing this location at the time of the call.
     */
    Location snapshot();
}
