// Stand-in (stubs/) for a library internal: the dispatchers.
package unnamed;

public final class DispatchersHolder {
    private DispatchersHolder() {}

    public static final MainDispatcherType main = new MainDispatcherType();
}
