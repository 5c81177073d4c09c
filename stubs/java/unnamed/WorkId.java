// Stand-in (stubs/), part of the small WorkManager replacement: the id of a piece of work.
package unnamed;

public final class WorkId {
    public final String workSpecId;

    public WorkId(String workSpecId) {
        this.workSpecId = workSpecId;
    }
}
