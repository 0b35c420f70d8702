package app.billing2;

import android.content.Context;

import com.google.android.gms.internal.play_billing.p_2;

import java.util.concurrent.Future;

import l4.x1_2;

/**
 * Mode 0 cancels a slow Future and then runs a fallback. Mode 1 calls d on a connection manager
 * while holding its lock e.
 */
public final class TimeoutTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public TimeoutTask(Future future, Runnable runnable) {
        this.mode = 0;
        this.target = future;
        this.argument = runnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Future future = (Future) this.target;
                // A future that has already finished or been cancelled is left alone, and the
                // fallback never runs.
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.argument;
                    // The true argument allows the running task to be interrupted.
                    future.cancel(true);
                    p_2.e("BillingClient", "Async task is taking too long, cancel it!");
                    // The fallback is optional and runs only after this task has cancelled the
                    // future itself.
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            default:
                x1_2 connectionManager = (x1_2) this.target;
                Context context = (Context) this.argument;
                synchronized (connectionManager.e) {
                    connectionManager.d(context);
                }
                return;
        }
    }

    public TimeoutTask(x1_2 connectionManager, Context context) {
        this.mode = 1;
        this.target = connectionManager;
        this.argument = context;
    }
}
