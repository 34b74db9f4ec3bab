/*
 * Holds the list by reference, in the order in which the pointers were given.
 */
package ui.input;

import java.util.List;

/** The pointers of one input event, one sample each. */
public final class PointerBatch {
    public final List<PointerSample> pointers;

    public PointerBatch(List<PointerSample> pointers) {
        this.pointers = pointers;
    }
}
