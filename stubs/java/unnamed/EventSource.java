// Stand-in (stubs/) for a library internal: where events come from.
package unnamed;

public interface EventSource {
}
