package app.event;

import events.EventDataBuilder;

/**
 * Adds data to an event while it is being built.
 */
public interface EventProcessor {
  /**
   * Called once for each event while its builder is still mutable.
   */
  void process(EventDataBuilder eventData);
}
