/*
 * Checked exception that wraps a billing library result together with a note on where it came
 * from.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public final class BillingResultException extends Exception {

    public final BillingResult responseCode;
    public final String debugMessage;

    public BillingResultException(BillingResult responseCode, String debugMessage) {
        // The message lists the result's response code, its debug message and the given origin
        // text.
        super("responseCode: " + responseCode.getResponseCode() + ", debug message: " + responseCode.getDebugMessage() + ", origin: " + debugMessage);
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
