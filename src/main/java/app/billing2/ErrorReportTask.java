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
        // Passes BillingResponseCodes.l to owner.g first. The same result then goes to the
        // listener.
        BillingLogger logger = owner.g;
        BillingResult result = BillingResponseCodes.l;
        logger.f(BillingLogger.Q(24, 3, result));
        listener.a(result);
    }
}
