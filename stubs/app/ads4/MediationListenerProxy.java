// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The remote listener of a mediated ad; here no remote side exists, so each call does nothing.
package app.ads4;

import android.os.RemoteException;

public class MediationListenerProxy {
    public void notifyLoaded() throws RemoteException {
    }

    public void notifyFailedToLoad(int errorCode) throws RemoteException {
    }

    public void notifyOpened() throws RemoteException {
    }

    public void notifyClicked() throws RemoteException {
    }
}
