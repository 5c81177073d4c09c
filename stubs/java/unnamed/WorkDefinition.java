// Stand-in (stubs/), part of the small WorkManager replacement: one piece of work as stored.
package unnamed;

public final class WorkDefinition {
    /** Marks a definition that names its worker by class, the only kind this replacement runs. */
    public static final int CLASS_MARKER = 1;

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
