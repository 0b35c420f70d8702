// Stand-in (part of the Play Billing stand-in): the billing library's internal receiver of
// purchase-update broadcasts, reduced to the members app.billing2 uses. It delivers nothing:
// the billing stand-in answers unpaid.
package app.billing2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class BillingBroadcastManager extends BroadcastReceiver {
    /** The listener that purchase updates go to. */
    public final PurchasesUpdatedListener listener;
    /** Whether the receiver is registered. */
    public boolean registered;
    /** The holder (mode 1) that registers this receiver. */
    public final ErrorMessageHolder holder;

    public BillingBroadcastManager(ErrorMessageHolder holder, PurchasesUpdatedListener listener, BillingLogger logger) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
