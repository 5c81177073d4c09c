// Stand-in (stubs/), part of the small WorkManager replacement: the policies of unique periodic work.
package unnamed;

public enum PeriodicPolicy {
    KEEP,
    UPDATE
}
