/*
 * The base of every transit request: subclasses supply matches, and the shared cancelled flag is
 * volatile so that a cancel made on one thread is seen by the thread delivering the answer.
 */
package requests;

/**
 * A request to the transit data providers (the local timetable and the realtime API). The request
 * handler keys pending requests by identity; matches tells whether a cached answer to an earlier
 * request of the same kind also answers this one.
 */
public abstract class TransitRequest {
    /** Set when the request is cancelled; no answer is delivered after that. */
    public volatile boolean cancelled;

    public abstract boolean matches(TransitRequest other);
}
