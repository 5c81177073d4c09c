// Stand-in (stubs/), part of the small WorkManager replacement: a scheduler's task; type picks the case in run().
package unnamed;

public final class WorkTask implements Runnable {
    public final int type;
    public final WorkScheduler scheduler;
    public final Object request;

    public WorkTask(int type, WorkScheduler scheduler, Object request) {
        this.type = type;
        this.scheduler = scheduler;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (type) {
            case 3:
                // Enqueues the periodic request.
                scheduler.enqueue(((PeriodicRequest) request).spec);
                return;
        }
    }
}
