/*
 * The consumed field is a mutable ConsumeState held by reference, so a node that sets its flags
 * changes what every later node reading this change sees. Positions are longs with x and y packed
 * together, the same form that PointerState stores.
 */
package ui.input;

/**
 * One pointer's change between two batches: its state now and before (time, position packed as x
 * and y, down), what has been consumed of it, and its type.
 */
public final class PointerChange {
    public final long id;
    public final long uptime;
    public final long position;
    public final boolean down;
    public final long previousUptime;
    public final long previousPosition;
    public final boolean previousDown;
    public final ConsumeState consumed;
    public final int type;

    /** The last argument is not used. */
    public PointerChange(long id, long uptime, long position, boolean down, long previousUptime, long previousPosition,
                         boolean previousDown, ConsumeState consumed, int type, Object unused) {
        this.id = id;
        this.uptime = uptime;
        this.position = position;
        this.down = down;
        this.previousUptime = previousUptime;
        this.previousPosition = previousPosition;
        this.previousDown = previousDown;
        this.consumed = consumed;
        this.type = type;
    }
}
