package ui.input;

/** Maps positions between the screen and the view that gets pointer input. */
public interface PositionSource {
    /** The local position (packed x and y) of a position on the screen. */
    long screenToLocal(long screenPosition);
}
