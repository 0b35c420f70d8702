/*
 * Runnable with two behaviors selected by its constructor. Its inputs are kept in the untyped
 * target and argument fields, which run casts back according to mode.
 */
package app.billing2;

import android.content.Context;

import java.util.concurrent.Future;

/**
 * Mode 0 cancels a slow Future and then runs a fallback. Mode 1 calls handleConnection on a
 * connection manager while holding its lock.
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
                // Acts only while the future is still pending. If it already finished or was
                // cancelled, neither cancellation nor fallback happens.
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.argument;
                    // Passing true lets a task that is already running be interrupted, not only
                    // one that is still queued.
                    future.cancel(true);
                    BillingLog.warn("BillingClient", "Async task is taking too long, cancel it!");
                    // The fallback may be null, in which case the task only cancels and warns.
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            default:
                ConnectionManager connectionManager = (ConnectionManager) this.target;
                Context context = (Context) this.argument;
                // Holding the manager's own lock keeps handleConnection from overlapping other
                // code that synchronizes on that lock.
                synchronized (connectionManager.lock) {
                    connectionManager.handleConnection(context);
                }
                return;
        }
    }

    public TimeoutTask(ConnectionManager connectionManager, Context context) {
        this.mode = 1;
        this.target = connectionManager;
        this.argument = context;
    }
}
