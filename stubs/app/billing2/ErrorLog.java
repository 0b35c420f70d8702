// Stand-in (beside the Play Billing stand-in): a library-internal log helper, reduced to the
// error call app.billing2.ErrorMessageHolder makes. The stand-in logs nothing.
package app.billing2;

public final class ErrorLog {
    /** Logs an error with its throwable. */
    public static void error(String message, Throwable throwable) {
    }
}
