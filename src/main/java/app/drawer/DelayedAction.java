/*
 * Runs one of three deferred actions: switching the main activity to a screen picked in the
 * drawer, or passing a Retrofit call's failure or response on to a callback. Each constructor
 * fixes kind and stores its three arguments in owner, target and payload. run casts those fields
 * back according to kind, so the casts only hold for objects built through these constructors.
 */
package app.drawer;

import android.os.Bundle;

import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;

import java.io.IOException;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Runnable shared by several deferred actions; {@link #kind} selects which one runs.
 */
public final class DelayedAction implements Runnable {
    /**
     * 0 is a screen switch, 1 a failure and 2 a response. run treats any value other than 0 or 1
     * as a response.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object payload;

    public DelayedAction(MainDrawer drawer, Screen screen, Bundle arguments) {
        this.kind = 0;
        this.owner = drawer;
        this.target = screen;
        this.payload = arguments;
    }

    public DelayedAction(Call delegatingCallback, Callback callback, Response response) {
        this.kind = 2;
        this.owner = delegatingCallback;
        this.target = callback;
        this.payload = response;
    }

    public DelayedAction(Call delegatingCallback, Callback callback, Throwable error) {
        this.kind = 1;
        this.owner = delegatingCallback;
        this.target = callback;
        this.payload = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainDrawer drawer = (MainDrawer) this.owner;
                Screen screen = (Screen) this.target;
                Bundle arguments = (Bundle) this.payload;
                MainActivity.switchToView(drawer.activity, screen, arguments, false);
                return;
            }
            case 1: {
                Call delegatingCallback = (Call) this.owner;
                Callback callback = (Callback) this.target;
                Throwable error = (Throwable) this.payload;
                callback.onFailure(delegatingCallback, error);
                return;
            }
            // Kind 2. A call that was canceled before this runs is reported to the callback as a
            // failure with an IOException instead of the stored response, so a canceled call never
            // reaches onResponse.
            default: {
                Call delegatingCallback = (Call) this.owner;
                Callback callback = (Callback) this.target;
                Response response = (Response) this.payload;
                boolean canceled = delegatingCallback.isCanceled();
                Call call = delegatingCallback;
                if (canceled) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, response);
                }
            }
        }
    }
}
