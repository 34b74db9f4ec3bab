/*
 * A plain value holder with one final flag and no behavior.
 */
package items;

/**
 * The legend row of a timetable; realtime says whether the realtime sample is listed.
 */
public final class LegendItem {
    public final boolean realtime;

    public LegendItem(boolean realtime) {
        this.realtime = realtime;
    }
}
