// Stand-in for the Google Play Billing client (com.android.billingclient:billing), which no registry
// serves: the listener of purchase flows.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
