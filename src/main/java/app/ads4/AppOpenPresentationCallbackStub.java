/*
 * Client proxy that sends the app-open presentation callback across a binder as transaction code
 * 1, with a newly obtained data parcel and no arguments.
 */
package app.ads4;

import android.os.IBinder;

public final class AppOpenPresentationCallbackStub extends RemoteProxy implements AppOpenPresentationCallback {
    public AppOpenPresentationCallbackStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdPresentationCallback", 0);
    }

    @Override
    public final void onPresented() {
        transact(1, obtainData());
    }
}
