package items;

/**
 * Header of the next day's timetable: its text and whether that day is still loading.
 */
public final class TomorrowHeaderItem {
    public final String text;
    public final boolean loading;

    public TomorrowHeaderItem(String text, boolean loading) {
        this.text = text;
        this.loading = loading;
    }
}
