// Stand-in (part of the Play Billing stand-in): the billing library's internal log helper,
// reduced to the warning call app.billing2 makes.
package app.billing2;

import android.util.Log;

public final class BillingLog {
    /** Logs a warning. */
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
