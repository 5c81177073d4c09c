// Stand-in (stubs/), part of the small WorkManager replacement: names the work to stop.
package unnamed;

public final class StopToken {
    public final WorkId id;

    public StopToken(WorkId id) {
        this.id = id;
    }
}
