/*
 * The map is keyed by PointerKey, so a pointer's new sample finds its old entry by id alone. Each
 * PointerState holds the values that PointerChange keeps as its previous time, position and down
 * state.
 */
package ui.input;

import java.util.LinkedHashMap;
import java.util.Map;

/** Remembers each pressed pointer's last state between batches. */
public final class ChangeTracker {
    public final Map<PointerKey, PointerState> previous = new LinkedHashMap<>();

    /** A pointer's last time, position on the screen (packed x and y) and down state. */
    public static final class PointerState {
        public final long uptime;
        public final long screenPosition;
        public final boolean down;

        /** The last argument is not used. */
        public PointerState(long uptime, long screenPosition, boolean down, Object unused) {
            this.uptime = uptime;
            this.screenPosition = screenPosition;
            this.down = down;
        }
    }
}
