// Stand-in (stubs/) for a library internal: what coroutine delays are timed by.
package unnamed;

public interface DelaySource {
}
