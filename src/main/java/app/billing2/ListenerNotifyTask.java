package app.billing2;

import com.android.billingclient.api.BillingResult;

public final class ListenerNotifyTask implements Runnable {
    public final BillingClientImpl owner;
    public final BillingResult result;

    public ListenerNotifyTask(BillingClientImpl owner, BillingResult result) {
        this.owner = owner;
        this.result = result;
    }

    /**
     * Hands the result to the listener of the manager in owner.broadcastManagerHolder.state, with
     * null as the second argument. If no listener is set, nothing is delivered.
     */
    @Override
    public final void run() {
        if (((BillingBroadcastManager) owner.broadcastManagerHolder.state).listener != null) {
            ((BillingBroadcastManager) owner.broadcastManagerHolder.state).listener.onPurchasesUpdated(result, null);
        } else {
            BillingLog.warn("BillingClient", "No valid listener is set in BroadcastManager");
        }
    }
}
