// Stands in for: the event builder of the Sentry Java SDK 1.x (io.sentry.event.EventBuilder). It holds the event being built, which the app's EventProcessor helpers fill.
package events;

public class EventDataBuilder {
    /**
     * The event is public here, while Sentry's EventBuilder keeps it private and hands it out
     * through build().
     */
    public final EventRecord event = new EventRecord();
}
