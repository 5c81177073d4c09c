// Stand-in (stubs/) for a library internal: the main dispatcher, which can serve delays.
package unnamed;

public final class MainDispatcherType implements DelaySource {
}
