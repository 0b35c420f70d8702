package app.executor;

/**
 * Runs a command, then calls {@link l1.x#a()} on the executor, even if the command throws.
 */
public final class CommandRunnable implements Runnable {
    public final Runnable command;
    public final l1.x executor;

            public CommandRunnable(Runnable command, l1.x executor) {
                this.command = command;
                this.executor = executor;
            }

            @Override
            public final void run() {
                Runnable command = this.command;
                o7.g_2.g(command, "$command");
                l1.x executor = this.executor;
                o7.g_2.g(executor, "this$0");
                // The command's exception still propagates after executor.a(). If executor.a()
                // throws too, its exception replaces the command's.
                try {
                    command.run();
                } finally {
                    executor.a();
                }
            }
        }
