// Stand-in (stubs/) for a library internal: the main dispatcher.
package unnamed;

public final class MainDispatcherType {
}
