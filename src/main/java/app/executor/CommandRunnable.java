package app.executor;

import androidx.room.TransactionExecutor;

/**
 * Runs a command, then calls {@link TransactionExecutor#scheduleNext()} on the executor, even if the command throws.
 */
public final class CommandRunnable implements Runnable {
    public final Runnable command;
    public final TransactionExecutor executor;

            public CommandRunnable(Runnable command, TransactionExecutor executor) {
                this.command = command;
                this.executor = executor;
            }

            @Override
            public final void run() {
                // The command's exception still propagates after executor.scheduleNext(). If it
                // throws too, its exception replaces the command's.
                try {
                    command.run();
                } finally {
                    executor.scheduleNext();
                }
            }
        }
