// Stand-in for the Google Play Billing client (com.android.billingclient:billing), which no registry
// serves: the connection's listener.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
