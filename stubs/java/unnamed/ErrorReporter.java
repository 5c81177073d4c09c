// Stand-in (stubs/) for a library internal: reports an error's text.
package unnamed;

public interface ErrorReporter {
    void reportError(String message);
}
