// Stand-in (beside the Play Billing stand-in): a library-internal connection manager that
// app.billing2.TimeoutTask's mode 1 calls under its lock. Nothing in the app creates one.
package l4;

import android.content.Context;

public class x1_2 {
    /** The lock held around d. */
    public final Object e = new Object();

    /** Acts on the connection for the given context; the stand-in does nothing. */
    public void d(Context context) {
    }
}
