// Stand-in (beside the Play Billing stand-in): a library-internal log helper, reduced to the
// error call app.billing2.ErrorMessageHolder makes. The stand-in logs nothing.
package g5;

public final class n4_2 {
    /** Logs an error with its throwable. */
    public static void d(String message, Throwable throwable) {
    }
}
