// Stand-in for the Google Play Billing client (com.android.billingclient:billing), which no registry
// serves: the listener of a purchases query.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
