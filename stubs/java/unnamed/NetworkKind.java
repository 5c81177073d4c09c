// Stand-in (stubs/), part of the small WorkManager replacement: the network a piece of work needs.
package unnamed;

public enum NetworkKind {
    NOT_REQUIRED,
    CONNECTED
}
