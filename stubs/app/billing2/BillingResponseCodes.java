// Stand-in (part of the Play Billing stand-in): the billing library's internal table of
// ready-made results, reduced to the one app.billing2 reads.
package app.billing2;

import com.android.billingclient.api.BillingResult;

public final class BillingResponseCodes {
    /** The result of a call that timed out (response code -3, the library's SERVICE_TIMEOUT). */
    public static final BillingResult SERVICE_TIMEOUT = BillingResult.newBuilder()
            .setResponseCode(-3)
            .setDebugMessage("Timeout communicating with service.")
            .build();
}
