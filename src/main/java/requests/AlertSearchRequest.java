/*
 * An immutable alert-search request. matches compares the query and both dates with
 * Objects.equals, so two requests with null queries match, and Date equality is by millisecond
 * value.
 */
package requests;

import java.util.Date;
import java.util.Objects;

/** Service alerts matching a text query (or all), active between start and end. */
public final class AlertSearchRequest extends TransitRequest {
    public final String query;
    public final Date start;
    public final Date end;

    public AlertSearchRequest(String query, Date start, Date end) {
        this.query = query;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean matches(TransitRequest other) {
        if (!(other instanceof AlertSearchRequest)) return false;
        AlertSearchRequest o = (AlertSearchRequest) other;
        return Objects.equals(query, o.query) && Objects.equals(start, o.start) && Objects.equals(end, o.end);
    }
}
