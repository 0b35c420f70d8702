/*
 * Holds a BillingResult together with an int code; both are final and set once.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

public final class ResultCodePair {
    public final BillingResult result;

    public final int code;

    public ResultCodePair(BillingResult result, int code) {
        this.result = result;
        this.code = code;
    }
}
