/*
 * HitNode builds one frame per batch in its pointerIds order and reuses it for all three passes.
 */
package ui.input;

import java.util.List;

/** The changes of the pointers that one node gets in one batch. */
public final class PointerFrame {
    public final List<PointerChange> changes;

    public PointerFrame(List<PointerChange> changes) {
        this.changes = changes;
    }
}
