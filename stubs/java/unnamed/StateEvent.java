// Stand-in (stubs/) for a library internal: an event that carries a state.
package unnamed;

public interface StateEvent {
}
