package app.network;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public abstract class EventListener {
    public interface Factory {
        EventListener create(ScheduledCall call);
    }

    /**
     * Listener whose callbacks do nothing, for callers that need no events.
     */
    public static final EventListener NONE = new EventListener() {
    };

    /**
     * Hooks are no-ops by default; subclasses override only the events they need. The call must
     * not be null.
     */
    public void callStart(ScheduledCall call, Request request) {
        Intrinsics.checkNotNullParameter(call, "call");
    }

    public void callFailed(ScheduledCall call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
    }

    public void callEnd(ScheduledCall call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
    }
}
