// Stand-in (stubs/), part of the small WorkManager replacement: cancels one piece of work.
package unnamed;

public final class WorkCanceller {
    private WorkCanceller() {}

    /** Marks the work cancelled, so it runs no more, and stops it if it runs now. */
    public static void cancel(WorkScheduler scheduler, String id) {
        scheduler.workDatabase.workSpecQueries().setState(id, WorkSpecQueries.CANCELLED);
        new DispatchRunnable(new ProcessorRef(scheduler.processor), new StopToken(new WorkId(id)),
                new StopInfo(StopInfo.CANCELLED_BY_APP), 15).run();
    }
}
