/*
 * Holds one of four kinds of data, chosen by the constructor and recorded in mode: mode 0 keeps a
 * BillingResult and a list, mode 1 a Context and a new BillingBroadcastManager, mode 2 Resources
 * and a map from CalculationError to localized messages, mode 3 a string read once from a
 * RemoteStringProvider. The payload and state fields are untyped, and each method casts them to
 * the types of one mode, so calling a method meant for another mode fails with ClassCastException.
 * In mode 1, register and unregister attach and detach the receiver, and they share the manager's
 * lock and registered flag.
 */
package app.billing2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.RemoteException;

import com.zenvorio.interestcalculator.R;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import loan.calc.CalculationError;

import java.util.ArrayList;
import java.util.Map;
import java.util.UnknownFormatConversionException;

public final class ErrorMessageHolder {
    /**
     * Set by the constructor to 0, 1, 2 or 3; only toString reads it, and only mode 3 changes its
     * result.
     */
    public final int mode;
    /**
     * Per mode: the list, the Context, the Resources, or the string read from the provider, which
     * is null if reading failed.
     */
    public final Object payload;
    /**
     * Per mode: the BillingResult, the BillingBroadcastManager, the message map, or the
     * RemoteStringProvider.
     */
    public final Object state;

    public ErrorMessageHolder(BillingResult billingResult, ArrayList arrayList) {
        this.mode = 0;
        this.payload = arrayList;
        this.state = billingResult;
    }

    /**
     * Mode 2 only. Each of the twelve errors put into the map by the Resources constructor returns
     * its message. Any other constant throws an unchecked Throwable whose text is the error
     * followed by " not supported".
     */
    public final String getMessage(CalculationError calculationError) {
        Map map = (Map) this.state;
        if (map.containsKey(calculationError)) {
            return (String) MapsKt.getValue(map, calculationError);
        }
        // rethrow never returns, so the throw keyword here only lets the compiler treat the method
        // as ending.
        throw rethrow(new Throwable(calculationError + " not supported"));
    }

    /**
     * Reads payload as Resources. If the localized string's format specifiers don't fit the two
     * int arguments, a fixed English text is returned instead of an exception.
     */
    public final String getInterestValidationMessage() {
        String string;
        try {
            string = ((Resources) this.payload).getString(R.string.loan_interest_validation_message, 0, 1000);
        } catch (UnknownFormatConversionException e) {
            string = "Not supported interest";
        }
        return string;
    }

    /**
     * Mode 1 only. A call made while nothing is registered only logs a warning and never reaches
     * unregisterReceiver, so repeated calls do not fail.
     */
    public final void unregister() {
        BillingBroadcastManager billingBroadcastManager = (BillingBroadcastManager) this.state;
        Context context = (Context) this.payload;
        synchronized (billingBroadcastManager) {
            if (billingBroadcastManager.registered) {
                context.unregisterReceiver((BillingBroadcastManager) billingBroadcastManager.holder.state);
                // The flag is cleared under the same lock, so a later register call attaches the
                // receiver again.
                billingBroadcastManager.registered = false;
            } else {
                BillingLog.warn("BillingBroadcastManager", "Receiver is not registered.");
            }
        }
    }

    /**
     * Mode 1 only. Repeated calls register once, because the registered flag is tested and set
     * under the same lock that unregister uses.
     */
    public final void register() {
        // One filter carries both actions, so the single receiver gets both broadcasts.
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        ((Context) this.payload).getApplicationContext().getPackageName();
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        BillingBroadcastManager billingBroadcastManager = (BillingBroadcastManager) this.state;
        Context context = (Context) this.payload;
        synchronized (billingBroadcastManager) {
            if (!billingBroadcastManager.registered) {
                // API 33 and up registers the receiver as exported. Older versions call registerReceiver
                // without flags.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver((BillingBroadcastManager) billingBroadcastManager.holder.state, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    ((Context) billingBroadcastManager.holder.payload).getApplicationContext().getPackageName();
                    context.registerReceiver((BillingBroadcastManager) billingBroadcastManager.holder.state, intentFilter);
                }
                // The flag is set only after registerReceiver returns; if that call throws, the
                // flag stays false and a later register retries.
                billingBroadcastManager.registered = true;
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 3:
                // This can be null when the remote read failed in the constructor.
                return (String) this.payload;
            default:
                return super.toString();
        }
    }

    /**
     * Mode 3 reads the string once, here, so later changes at the provider are not seen by
     * toString. A RemoteException is logged and leaves payload null.
     */
    public ErrorMessageHolder(RemoteStringProvider remoteStringProvider) {
        this.mode = 3;
        this.state = remoteStringProvider;
        String value;
        try {
            // keeps the RemoteException handler valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            value = remoteStringProvider.readString();
        } catch (RemoteException e) {
            ErrorLog.error("", e);
            value = null;
        }
        this.payload = value;
    }

    /**
     * Mode 1: the manager is built with this holder, the listener and the logger, but no receiver
     * is registered until register is called.
     */
    public ErrorMessageHolder(Context context, PurchasesUpdatedListener loanResponse, BillingLogger logger) {
        this.mode = 1;
        this.payload = context;
        this.state = new BillingBroadcastManager(this, loanResponse, logger);
    }

    public ErrorMessageHolder(Resources resources) {
        Object string;
        Object string2;
        Object string3;
        Object string4;
        Object string5;
        Object string6;
        Object string7;
        Object string8;
        Object string9;
        this.mode = 2;
        // This must come before the two getInterestValidationMessage calls below, because that
        // method reads payload as Resources; otherwise those calls would meet a null reference and
        // throw NullPointerException.
        this.payload = resources;
        // Twelve slots, one per error. Every index from 0 to 11 must be filled before mapOf gets
        // the array.
        Pair[] keyValuePairArr = new Pair[12];
        CalculationError calculationError = CalculationError.AmountNotValid;
        try {
            // A format failure falls back to fixed English text, and the error is still given an
            // entry.
            string = resources.getString(R.string.loan_amount_validation_message, 0, 1000000000000L);
        } catch (UnknownFormatConversionException e) {
            string = "Not supported amount";
        }
        keyValuePairArr[0] = new Pair(calculationError, string);
        CalculationError calculationError2 = CalculationError.CannotCalculate;
        // Strings fetched without format arguments have no fallback here, so any exception from
        // getString ends construction.
        Object string13 = resources.getString(R.string.cannot_calculate_message);
        keyValuePairArr[1] = new Pair(calculationError2, string13);
        CalculationError calculationError3 = CalculationError.CannotCalculateAmount;
        string2 = resources.getString(R.string.cannot_calculate_amount_message);
        keyValuePairArr[2] = new Pair(calculationError3, string2);
        CalculationError calculationError4 = CalculationError.CannotCalculateInterest;
        string3 = resources.getString(R.string.cannot_calculate_interest_message);
        keyValuePairArr[3] = new Pair(calculationError4, string3);
        CalculationError calculationError5 = CalculationError.CannotCalculateLoanTerm;
        string4 = resources.getString(R.string.cannot_calculate_maturity_message);
        keyValuePairArr[4] = new Pair(calculationError5, string4);
        CalculationError calculationError6 = CalculationError.CannotCalculatePayment;
        string5 = resources.getString(R.string.cannot_calculate_payment_message);
        keyValuePairArr[5] = new Pair(calculationError6, string5);
        CalculationError calculationError7 = CalculationError.DownPaymentNotValid;
        string6 = resources.getString(R.string.loan_down_payment_validation_message);
        keyValuePairArr[6] = new Pair(calculationError7, string6);
        CalculationError calculationError8 = CalculationError.DownPaymentPercentNotValid;
        try {
            string7 = resources.getString(R.string.loan_down_payment_percent_validation_message, 0, 100);
        } catch (UnknownFormatConversionException e) {
            string7 = "Not supported down payment percent";
        }
        keyValuePairArr[7] = new Pair(calculationError8, string7);
        CalculationError calculationError9 = CalculationError.InterestAmountNotValid;
        // InterestAmountNotValid and InterestNotValid both get this same text.
        Object interestValidationMessage = getInterestValidationMessage();
        keyValuePairArr[8] = new Pair(calculationError9, interestValidationMessage);
        CalculationError calculationError10 = CalculationError.InterestNotValid;
        Object interestValidationMessage2 = getInterestValidationMessage();
        keyValuePairArr[9] = new Pair(calculationError10, interestValidationMessage2);
        CalculationError calculationError11 = CalculationError.PaymentNotValid;
        try {
            string8 = resources.getString(R.string.loan_payment_validation_message, 0, 1000000000000L);
        } catch (UnknownFormatConversionException e) {
            string8 = "Not supported payment";
        }
        keyValuePairArr[10] = new Pair(calculationError11, string8);
        CalculationError calculationError12 = CalculationError.LoanTermNotValid;
        try {
            string9 = resources.getString(R.string.loan_term_validation_message, 1, 36000);
        } catch (UnknownFormatConversionException e) {
            string9 = "Not supported loan term";
        }
        keyValuePairArr[11] = new Pair(calculationError12, string9);
        // Each of the twelve keys is a different constant, so no entry overwrites another and
        // getMessage covers all twelve.
        this.state = MapsKt.mapOf(keyValuePairArr);
    }

    // Throws any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
