/*
 * Server side of a binder interface that decodes incoming transactions and applies them to the
 * s2_2 subclass that this stub must be. Code 1 passes a wrapped object to O7. Code 2 detaches the
 * holder from its NativeAdController and clears the link. Code 3 unwraps a view and sets it as the
 * click-confirming view on the controller's click tracker. Any other code returns false without
 * writing a reply.
 */
package app.ads4;

import android.os.Parcel;
import android.view.View;
import log.AdLogger;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public abstract class NativeAdViewHolderDelegateStub extends BinderStub {
    public NativeAdViewHolderDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        if (code == 1) {
            ((com.google.android.gms.internal.ads.s2_2) this).O7(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
        } else if (code == 2) {
            com.google.android.gms.internal.ads.s2_2 holder = (com.google.android.gms.internal.ads.s2_2) this;
            // Locking the holder makes detach-and-clear of x atomic with respect to code 3, which
            // reads x under the same lock.
            synchronized (holder) {
                NativeAdController controller = holder.x;
                if (controller != null) {
                    controller.detachHolder(holder);
                    holder.x = null;
                }
            }
        } else if (code != 3) {
            return false;
        } else {
            IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
            com.google.android.gms.internal.ads.s2_2 holder2 = (com.google.android.gms.internal.ads.s2_2) this;
            synchronized (holder2) {
                if (holder2.x != null) {
                    Object unwrapped = ObjectWrapper.unwrap(wrapper);
                    if (!(unwrapped instanceof View)) {
                        AdLogger.warn("Calling NativeAdViewHolderNonagonDelegate.setClickConfirmingView with wrong wrapped object");
                    }
                    NativeAdController controller2 = holder2.x;
                    View view = (View) unwrapped;
                    // The controller's own lock guards its click tracker while the view is set,
                    // nested inside the holder lock.
                    synchronized (controller2) {
                        controller2.clickTracker.setClickConfirmingView(view);
                    }
                }
            }
        }
        // Every handled code, including code 3 when no controller is attached, ends with an
        // exception-free reply and returns true.
        reply.writeNoException();
        return true;
    }
}
