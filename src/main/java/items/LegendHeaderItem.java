/*
 * expanded is the only field that can change after construction; the title stays fixed.
 */
package items;

/**
 * The header row of a timetable's legend: its title and whether the legend below is expanded.
 */
public final class LegendHeaderItem {
    public final String title;
    public boolean expanded;

    public LegendHeaderItem(String title, boolean expanded) {
        this.title = title;
        this.expanded = expanded;
    }
}
