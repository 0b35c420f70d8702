// Stand-in (beside the Play Billing stand-in): a library-internal remote interface that hands back
// one string; app.billing2.ErrorMessageHolder's mode 3 reads it. Nothing in the app implements it.
package l4;

import android.os.RemoteException;

public interface z0_2 {
    String a() throws RemoteException;
}
