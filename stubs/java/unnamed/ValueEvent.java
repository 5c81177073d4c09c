// Stand-in (stubs/) for a library internal: an event that carries a value.
package unnamed;

public interface ValueEvent {
}
