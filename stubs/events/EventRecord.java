// Stands in for: the event of the Sentry Java SDK 1.x (io.sentry.event.Event), which is not served
// here (only Sentry 8, whose API differs). Holds what the app's event helpers read and fill.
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
