// Stand-in (stubs/) for a library internal: a listener of a future, the head of a chain.
package unnamed;

public final class Listener {
}
