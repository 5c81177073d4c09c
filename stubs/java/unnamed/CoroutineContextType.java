// Stand-in (stubs/) for a library internal: a dispatcher that serves delays, with the key of its context element.
package unnamed;

public final class CoroutineContextType implements DelaySource {
    public final CoroutineContextType nested;

    public CoroutineContextType(CoroutineContextType nested) {
        this.nested = nested;
    }
}
