// Stand-in (stubs/) for a library internal: takes a result message.
package unnamed;

public interface ResultHandler {
    void accept(ResultMessage message);
}
