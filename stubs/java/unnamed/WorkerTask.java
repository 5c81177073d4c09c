// Stand-in (stubs/), part of the small WorkManager replacement: one run of a worker.
package unnamed;

import java.util.concurrent.Future;

public final class WorkerTask {
    public final WorkDefinition spec;
    public final WorkerFuture workerFuture = new WorkerFuture();
    /** The worker's thread of work, to interrupt. */
    public Future<?> running;

    public WorkerTask(WorkDefinition spec) {
        this.spec = spec;
    }
}
