package items;

/**
 * Header of the first day's timetable: its text, whether that day is still loading, and whether
 * the button that shows the whole day is offered.
 */
public final class TodayHeaderItem {
    public final String text;
    public final boolean loading;
    public final boolean showAllDay;

    public TodayHeaderItem(String text, boolean loading, boolean showAllDay) {
        this.text = text;
        this.loading = loading;
        this.showAllDay = showAllDay;
    }
}
