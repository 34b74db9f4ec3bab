/*
 * The root instance holds the top hit nodes, and each HitNode extends this class to hold the nodes
 * under it. Dispatch, pruning and pointer removal therefore recurse down the tree. Both dispatch
 * calls visit the children in index order.
 */
package ui.input;

import androidx.compose.runtime.collection.MutableVector;

import java.util.Map;

import nodes.NodeWrapper;

/**
 * The root of the tree of nodes that pointers went down on, and the base of each such node: it
 * passes each batch on to its children.
 */
public class HitNodeParent {
    /**
     * The backing array starts with room for 16 nodes and a size of 0, and the vector grows as
     * nodes are added.
     */
    public final MutableVector<HitNode> children = new MutableVector<>(new HitNode[16], 0);

    /**
     * Gives the batch to every child, for the initial and main passes; true when any child got
     * changes.
     */
    public boolean dispatchMain(Map changes, NodeWrapper coordinates, PointerDispatch dispatch) {
        boolean dispatched = false;
        for (int i = 0; i < children.getSize(); i++) {
            // The child call sits to the left of ||, so every child is dispatched even after
            // another child has returned true.
            dispatched = children.getContent()[i].dispatchMain(changes, coordinates, dispatch) || dispatched;
        }
        return dispatched;
    }

    /** Ends the batch on every child with the final pass; true when any child took part. */
    public boolean finishDispatch() {
        boolean dispatched = false;
        for (int i = 0; i < children.getSize(); i++) {
            dispatched = children.getContent()[i].finishDispatch() || dispatched;
        }
        return dispatched;
    }

    /** Drops the nodes whose pointer input node is no longer attached, with all under them. */
    public void pruneDetached() {
        // Walks from the end so that removeAt does not shift a child that is still to be visited.
        for (int i = children.getSize() - 1; i >= 0; i--) {
            HitNode child = children.getContent()[i];
            if (!child.filter.isAttached()) {
                children.removeAt(i);
            } else {
                child.pruneDetached();
            }
        }
    }

    /** Forgets a pointer: nodes that no longer hold any pointer are dropped. */
    public void removePointer(long pointerId) {
        for (int i = children.getSize() - 1; i >= 0; i--) {
            HitNode child = children.getContent()[i];
            child.pointerIds.remove(new PointerKey(pointerId));
            child.removePointer(pointerId);
            // The recursion runs before this check, and dropping a child also drops its whole
            // subtree.
            if (child.pointerIds.isEmpty()) {
                children.removeAt(i);
            }
        }
    }
}
