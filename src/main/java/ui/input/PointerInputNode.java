/*
 * Base pointer handler that receives events per pass with its bounds size; it is attached only
 * while its wrapper node is set and attached.
 */
package ui.input;

public abstract class PointerInputNode {
    public nodes.NodeWrapper node;

    public abstract void onDetach();

    public abstract void onPointerEvent(PointerFrame pointerEvent, androidx.compose.ui.input.pointer.PointerEventPass pass, long boundsSize);

    public final boolean isAttached() {
        nodes.NodeWrapper nt = this.node;
        return nt != null && nt.isAttached();
    }
}
