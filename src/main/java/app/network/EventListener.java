/*
 * Receives a call's start, failure and end; each default hook only rejects a null call, so
 * subclasses override just the events they need.
 */
package app.network;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Request;

public abstract class EventListener {
    public interface Factory {
        EventListener create(Call call);
    }

    /**
     * Shared listener that overrides nothing, for callers that want no events.
     */
    public static final EventListener NONE = new EventListener() {
    };

    public void callStart(Call call, Request request) {
        Intrinsics.checkNotNullParameter(call, "call");
    }

    public void callFailed(Call call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
    }

    public void callEnd(Call call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
    }
}
