package unnamed;

import java.util.concurrent.Executor;

/**
 * An executor that runs tasks in the thread that invokes {@link #execute execute}.
 */
public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public final void execute(Runnable command) {
        // A null task throws NullPointerException before anything runs. Tasks run synchronously
        // and their exceptions reach the caller.
        command.getClass();
        command.run();
    }

    @Override
    public final String toString() {
        return "DirectExecutor";
    }
}
