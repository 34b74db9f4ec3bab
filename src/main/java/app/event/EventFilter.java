package app.event;

import events.EventRecord;

/**
 * Decides whether an event is accepted.
 */
public interface EventFilter {
  /**
   * Filter an event.
   *
   * @param eventData event data
   * @return true if the event should be accepted.
   */
  boolean accept(EventRecord eventData);
}
