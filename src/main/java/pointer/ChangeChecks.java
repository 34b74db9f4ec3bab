/*
 * Static predicates over a PointerChange. The two edge tests compare previousDown with down, and
 * the third reads the consumed position flag.
 */
package pointer;

import ui.input.PointerChange;

/** What a pointer change is, from its down state before and now and what was consumed. */
public final class ChangeChecks {
    /**
     * A private constructor, because the class only holds static methods.
     */
    private ChangeChecks() {
    }

    /** Up before and down now. */
    public static boolean isNewDown(PointerChange change) {
        // Example: previousDown false and down true gives true; a pointer that is held (true,
        // true) gives false.
        return !change.previousDown && change.down;
    }

    /** Down before and up now. */
    public static boolean isNewUp(PointerChange change) {
        return change.previousDown && !change.down;
    }

    /** A node has consumed this change's movement. */
    public static boolean isMoveConsumed(PointerChange change) {
        return change.consumed.positionChange;
    }
}
