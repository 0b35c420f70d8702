// Stand-in (part of the Play Billing stand-in): the billing library's internal usage logger.
// It records nothing.
package app.billing2;

import com.android.billingclient.api.BillingResult;

public class BillingLogger {
    /** Builds the log event for a failed call (reason, operation type, result). */
    public static Object failureEvent(int reason, int operationType, BillingResult result) {
        return result;
    }

    /** Logs one event. */
    public void log(Object event) {
    }
}
