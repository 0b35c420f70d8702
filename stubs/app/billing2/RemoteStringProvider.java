// Stand-in (beside the Play Billing stand-in): a library-internal remote interface that hands back
// one string; app.billing2.ErrorMessageHolder's mode 3 reads it. Nothing in the app implements it.
package app.billing2;

import android.os.RemoteException;

public interface RemoteStringProvider {
    String readString() throws RemoteException;
}
