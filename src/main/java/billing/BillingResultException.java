package billing;

import app.tasks.TaskResponse;

public final class BillingResultException extends Exception {

    public final TaskResponse responseCode;
    public final String debugMessage;

    public BillingResultException(TaskResponse responseCode, String debugMessage) {
        // The message combines the response's code and text with the caller's origin text;
        // responseCode must not be null.
        super("responseCode: " + responseCode.code + ", debug message: " + responseCode.message + ", origin: " + debugMessage);
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
