/*
 * The changes map is stored as an Object, so readers must cast payload back to Map<PointerKey,
 * PointerChange>.
 */
package ui.input;

import java.util.Map;

/** One batch on its way to the nodes: its changes by pointer, and the batch they came from. */
public final class PointerDispatch {
    public final Object payload;
    public final PointerBatch batch;

    public PointerDispatch(Map<PointerKey, PointerChange> changes, PointerBatch batch) {
        this.payload = changes;
        this.batch = batch;
    }
}
