// Stands in for: the client of the Sentry Java SDK 1.x (io.sentry.SentryClient);
// the app's event helpers read its context.
package client;

import context.EventContext;

public class EventClient {
    private final EventContext context = new EventContext();

    public EventContext getContext() {
        return context;
    }
}
