/*
 * Wraps the ProjectionDelegate that GoogleMap.getProjection fetches. getVisibleRegion returns the
 * delegate's region directly and turns a RemoteException into an unchecked RuntimeRemoteException.
 */
package maps.api;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import app.map.ipc.ProjectionDelegate;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    public final ProjectionDelegate delegate;

    public Projection(ProjectionDelegate iProjectionDelegate) {
        // Stored without a null check, so a null delegate fails only when getVisibleRegion is
        // called.
        this.delegate = iProjectionDelegate;
    }

    @RecentlyNonNull
    public VisibleRegion getVisibleRegion() {
        try {
            return delegate.getVisibleRegion();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
