package app.ui.util;

/**
 * Listeners of the app's small dialogs.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * Told when the user confirms a dialog with its positive button.
     */
    public interface ConfirmListener {
        void onConfirmed();
    }
}
