/*
 * Each node of the hit tree keeps the ids of the pointers that went down on its PointerInputNode
 * and forwards only the changes for those ids. A batch takes two calls, dispatchMain and then
 * finishDispatch. dispatchMain builds one PointerFrame, runs the Initial pass on this node,
 * dispatches the children and then runs the Main pass. It keeps the frame for finishDispatch,
 * which runs the Final pass on this node before its children.
 */
package ui.input;

import androidx.compose.ui.input.pointer.PointerEventPass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nodes.NodeWrapper;

/**
 * A pointer input node that pointers went down on, with the ids of those pointers and the nodes
 * hit under it.
 */
public class HitNode extends HitNodeParent {
    public final PointerInputNode filter;
    public final List<PointerKey> pointerIds = new ArrayList<>();
    private PointerFrame pendingFrame;

    public HitNode(PointerInputNode filter) {
        this.filter = filter;
    }

    /**
     * The node gets its pointers' changes in the initial pass before the nodes under it, and in
     * the main pass after them. A node with none of its pointers in the batch, or no longer
     * attached, gets nothing.
     */
    @Override
    public boolean dispatchMain(Map changes, NodeWrapper coordinates, PointerDispatch dispatch) {
        // Cleared first, so a node that gets nothing in this batch has no frame left over for the
        // final pass.
        pendingFrame = null;
        List<PointerChange> relevant = new ArrayList<>();
        for (PointerKey id : pointerIds) {
            PointerChange change = (PointerChange) changes.get(id);
            if (change != null) {
                relevant.add(change);
            }
        }
        if (relevant.isEmpty() || !filter.isAttached()) {
            return false;
        }
        PointerFrame frame = new PointerFrame(relevant);
        filter.onPointerEvent(frame, PointerEventPass.Initial, filter.node.getSize());
        // Checked again after each callback because a handler can detach the node; the children
        // and the later passes are then skipped.
        if (filter.isAttached()) {
            super.dispatchMain(changes, coordinates, dispatch);
        }
        if (filter.isAttached()) {
            filter.onPointerEvent(frame, PointerEventPass.Main, filter.node.getSize());
        }
        pendingFrame = frame;
        return true;
    }

    /**
     * The node that got changes in this batch gets them again in the final pass, before the nodes
     * under it.
     */
    @Override
    public boolean finishDispatch() {
        PointerFrame frame = pendingFrame;
        pendingFrame = null;
        if (frame == null || !filter.isAttached()) {
            return false;
        }
        filter.onPointerEvent(frame, PointerEventPass.Final, filter.node.getSize());
        if (filter.isAttached()) {
            super.finishDispatch();
        }
        return true;
    }
}
