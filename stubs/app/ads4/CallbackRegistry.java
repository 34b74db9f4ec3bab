// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Keeps the handler for each JavaScript callback id until the reply comes.
package app.ads4;

import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {
    public static final CallbackRegistry shared = new CallbackRegistry();

    private final Map<String, JsResponseHandler> handlers = new HashMap<>();

    public synchronized void register(String callbackId, JsResponseHandler handler) {
        handlers.put(callbackId, handler);
    }
}
