// Stand-in (stubs/) for a library internal: the default delay source, when the main dispatcher serves none.
package unnamed;

public final class FallbackDelay implements DelaySource {
    public static final FallbackDelay INSTANCE = new FallbackDelay();
}
