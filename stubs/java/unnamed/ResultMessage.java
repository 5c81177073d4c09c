// Stand-in (stubs/) for a library internal: a result message.
package unnamed;

public interface ResultMessage {
}
