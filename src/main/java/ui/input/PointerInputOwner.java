/*
 * Modifier element that exposes the pointer input node it supplies.
 */
package ui.input;

public interface PointerInputOwner extends androidx.compose.ui.Modifier.Element {
    PointerInputNode getPointerInputNode();
}
