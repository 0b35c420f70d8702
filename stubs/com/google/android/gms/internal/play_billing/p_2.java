// Stand-in (part of the Play Billing stand-in): the billing library's internal log helper,
// reduced to the warning call app.billing2 makes.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class p_2 {
    /** Logs a warning. */
    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
