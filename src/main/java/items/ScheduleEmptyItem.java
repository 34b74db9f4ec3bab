/*
 * Immutable holder. buttonText is kept even when showButton is false, and nothing here checks that
 * the two agree.
 */
package items;

/**
 * A day without departures to show: the message, and a button (with its text) when more can be
 * shown.
 */
public final class ScheduleEmptyItem {
    public final String message;
    public final boolean showButton;
    public final String buttonText;

    public ScheduleEmptyItem(String message, boolean showButton, String buttonText) {
        this.message = message;
        this.showButton = showButton;
        this.buttonText = buttonText;
    }
}
