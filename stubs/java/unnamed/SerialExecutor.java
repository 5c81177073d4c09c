// Stand-in (stubs/), part of the small WorkManager replacement: runs its tasks one at a time, in order, off the main thread.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SerialExecutor implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    @Override
    public final void execute(Runnable task) {
        thread.execute(task);
    }
}
