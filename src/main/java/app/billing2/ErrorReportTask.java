/*
 * Runnable that reports a service timeout for a purchase request. It records a failure event
 * through the owning client's logger, then passes the same timeout result to the listener it was
 * built with.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

import app.billing.PurchaseResponseListener;

public final class ErrorReportTask implements Runnable {
    public final BillingClientImpl owner;
    public final PurchaseResponseListener listener;

    public ErrorReportTask(BillingClientImpl owner, PurchaseResponseListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Passes BillingResponseCodes.SERVICE_TIMEOUT to owner.logger first. The same result then
        // goes to the listener.
        BillingLogger logger = owner.logger;
        BillingResult result = BillingResponseCodes.SERVICE_TIMEOUT;
        logger.log(BillingLogger.failureEvent(24, 3, result));
        listener.onResponse(result);
    }
}
