// Stand-in (stubs/) for a library internal: the IO dispatcher.
package unnamed;

public final class DispatchersIo {
    private DispatchersIo() {}

    public static final CoroutineContextType dispatcher = new CoroutineContextType(new CoroutineContextType(null));
}
