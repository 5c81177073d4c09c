// Stand-in (stubs/) for a library internal: receives events under their source's key.
package unnamed;

public interface EventSink {
    void sendValue(String key, ValueEvent event);

    void sendState(String key, StateEvent event);
}
