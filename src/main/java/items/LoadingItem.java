/*
 * Immutable. The status is not checked against the three constants, and the message is kept
 * whatever the status.
 */
package items;

/**
 * A placeholder row: status 0 loading, 1 blank, 2 error (with its message).
 */
public final class LoadingItem {
    public static final int LOADING = 0;
    public static final int BLANK = 1;
    public static final int ERROR = 2;

    public final int status;
    public final String errorMessage;

    public LoadingItem(int status, String errorMessage) {
        this.status = status;
        this.errorMessage = errorMessage;
    }
}
