// Stand-in (stubs/) for a library internal: a thread waiting on a future, in a chain.
package unnamed;

public final class Waiter {
    public volatile Thread thread;
    public volatile Waiter next;
}
