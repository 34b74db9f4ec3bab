/*
 * Each sample carries two coordinates: position is relative to the view and screenPosition to the
 * screen, which is the form ChangeTracker stores. All fields are final, so a pointer's next sample
 * is a new object.
 */
package ui.input;

/**
 * One pointer in a batch as the view reports it: id, time, position in the view and on the
 * screen (packed x and y), whether it is down, and its type.
 */
public final class PointerSample {
    public final long id;
    public final long uptime;
    public final long position;
    public final long screenPosition;
    public final boolean down;
    public final int type;

    public PointerSample(long id, long uptime, long position, long screenPosition, boolean down, int type) {
        this.id = id;
        this.uptime = uptime;
        this.position = position;
        this.screenPosition = screenPosition;
        this.down = down;
        this.type = type;
    }
}
