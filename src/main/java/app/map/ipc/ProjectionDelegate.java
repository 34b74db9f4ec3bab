/*
 * Remote projection of a map, from GoogleMapDelegate.getProjection; it reports the currently
 * visible region.
 */
package app.map.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.maps.model.VisibleRegion;

public interface ProjectionDelegate extends IInterface {
    @RecentlyNonNull
    VisibleRegion getVisibleRegion() throws RemoteException;
}
