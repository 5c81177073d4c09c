// Stand-in (stubs/), part of the small WorkManager replacement: what enqueueing unique work does when work holds the name.
package unnamed;

public enum WorkPolicy {
    /** Unfinished work under the name stays, and nothing is added. */
    KEEP
}
