/*
 * Handler that forwards messages to a listener it holds only weakly. Once the listener has been
 * collected, its pending messages are silently dropped.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class SafeHandler extends Handler {

    public interface MessageListener {
        void handleMessage(@NonNull Message msg);
    }

    public final WeakReference<MessageListener> ref;

    public SafeHandler(@NonNull MessageListener listener) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread.
        super();
        ref = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        MessageListener listener = ref.get();
        if (listener == null) return;
        listener.handleMessage(msg);
    }
}
