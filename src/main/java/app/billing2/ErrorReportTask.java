package app.billing2;

import androidx.activity.s_2;
import androidx.appcompat.widget.m_2;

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
        m_2 logger = owner.g;
        BillingResult result = BillingResponseCodes.l;
        logger.f(s_2.Q(24, 3, result));
        listener.a(result);
    }
}
