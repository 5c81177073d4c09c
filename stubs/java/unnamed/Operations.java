// Stand-in (stubs/), part of the small WorkManager replacement: launches an operation, traced, on an executor.
package unnamed;

public final class Operations {
    private Operations() {}

    public static void launch(Tracer tracer, String label, SerialExecutor executor, WorkTask task) {
        executor.execute(() -> tracer.trace(label, task));
    }
}
