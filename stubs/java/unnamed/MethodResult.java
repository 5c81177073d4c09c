// Stand-in (stubs/) for the engine's method-call result: the answer to one call from the other side.
package unnamed;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
