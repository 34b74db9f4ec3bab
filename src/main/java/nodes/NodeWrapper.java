package nodes;

import java.util.List;

/**
 * One wrapper of a layout node in the layout tree (the outermost one stands for the node's
 * coordinates). Pointer input asks it whether it is attached, maps positions into its space and
 * collects the pointer input nodes under a position.
 */
public abstract class NodeWrapper {

    public abstract boolean isAttached();

    /** Maps a position (packed x and y) given in the parent's space into this wrapper's space. */
    public abstract long toLocalPosition(long position);

    /**
     * Adds to hits every attached pointer input node whose bounds hold the position, from the
     * outermost to the innermost.
     */
    public abstract void hitTestPointers(long localPosition, List hits);

    /** The packed width and height of this wrapper's bounds. */
    public abstract long getSize();
}
