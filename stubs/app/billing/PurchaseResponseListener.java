// Stand-in (part of the Play Billing stand-in): the billing library's callback that receives the
// result of a purchase call (app.billing2.ErrorReportTask calls it).
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface PurchaseResponseListener {
    void onResponse(BillingResult result);
}
