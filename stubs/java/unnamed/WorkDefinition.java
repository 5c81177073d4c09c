// Stand-in (stubs/), part of the small WorkManager replacement: one piece of work as stored.
package unnamed;

public final class WorkDefinition {
    public final String id;
    /** A class with a (Context) constructor whose call() answers "reschedule". */
    public final String workerClassName;
    public long intervalMillis;
    public long flexMillis;
    public WorkConstraints constraints;

    public WorkDefinition(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }
}
