// Stand-in (stubs/) for a library internal: the dispatcher that serves the main dispatcher's delays.
package unnamed;

public final class DispatchersIo {
    private DispatchersIo() {}

    public static final CoroutineContextType dispatcher = new CoroutineContextType(new CoroutineContextType(null));
}
