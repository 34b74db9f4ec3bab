// Stands in for: the event of the Sentry Java SDK 1.x (io.sentry.event.Event). Holds what the app's
// event helpers read and fill. The served io.sentry:sentry 1.7.30 keeps these fields private: the
// app's helpers are the SDK's own, merged into app packages, and read the fields directly, so the
// stand-ins in stubs/events, stubs/client and stubs/context hold them instead.
package events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventRecord {
    public List<DebugMetaEntry> debugMetas;
    public final Map<String, String> tags = new HashMap<>();
    private final Map<String, Object> extra = new HashMap<>();

    public Map<String, Object> getExtra() {
        return extra;
    }
}
