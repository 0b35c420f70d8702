// Stand-in (beside the Play Billing stand-in): a library-internal connection manager that
// app.billing2.TimeoutTask's mode 1 calls under its lock. Nothing in the app creates one.
package app.billing2;

import android.content.Context;

public class ConnectionManager {
    /** The lock held around handleConnection. */
    public final Object lock = new Object();

    /** Acts on the connection for the given context; the stand-in does nothing. */
    public void handleConnection(Context context) {
    }
}
