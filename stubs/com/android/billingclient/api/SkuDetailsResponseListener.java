// Stand-in for the Google Play Billing client (com.android.billingclient:billing), which no registry
// serves: the listener of a product details query.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
