// Stand-in (stubs/), part of the small WorkManager replacement: a periodic request.
package unnamed;

public final class PeriodicRequest {
    public final WorkDefinition spec;

    public PeriodicRequest(WorkDefinition spec) {
        this.spec = spec;
    }
}
