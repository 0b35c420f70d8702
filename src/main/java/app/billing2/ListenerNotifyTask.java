package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.p_2;

public final class ListenerNotifyTask implements Runnable {
    public final BillingClientImpl owner;
    public final BillingResult result;

    public ListenerNotifyTask(BillingClientImpl owner, BillingResult result) {
        this.owner = owner;
        this.result = result;
    }

    /**
     * Hands the result to listener a of the manager in owner.e.state, with null as the second
     * argument. If no listener is set, nothing is delivered.
     */
    @Override
    public final void run() {
        BillingClientImpl owner = this.owner;
        BillingResult result = this.result;
        if (((BillingBroadcastManager) owner.e.state).a != null) {
            ((BillingBroadcastManager) owner.e.state).a.onPurchasesUpdated(result, null);
        } else {
            p_2.e("BillingClient", "No valid listener is set in BroadcastManager");
        }
    }
}
