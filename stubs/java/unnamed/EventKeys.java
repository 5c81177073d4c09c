// Stand-in (stubs/) for a library internal: the key of an event source.
package unnamed;

public final class EventKeys {
    private EventKeys() {}

    /** The source's class name: sources of one kind share a key. */
    public static String keyOf(EventSource source) {
        return source.getClass().getName();
    }
}
