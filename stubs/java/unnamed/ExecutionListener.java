// Stand-in (stubs/), part of the small WorkManager replacement: hears that a worker ran.
package unnamed;

public interface ExecutionListener {
    void onExecuted(WorkId id, boolean reschedule);
}
