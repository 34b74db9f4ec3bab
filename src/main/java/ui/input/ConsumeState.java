/*
 * Both flags are public and mutable, so nodes set them as they take a change's movement or its
 * press.
 */
package ui.input;

/** What the nodes have consumed of one pointer change: its movement, its down change. */
public final class ConsumeState {
    public boolean positionChange;
    public boolean downChange;

    /** The last argument is not used. */
    public ConsumeState(boolean positionChange, boolean downChange, int unused) {
        this.positionChange = positionChange;
        this.downChange = downChange;
    }
}
