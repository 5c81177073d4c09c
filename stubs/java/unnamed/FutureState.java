// Stand-in (stubs/) for a library internal: a future's state: its value, listeners and waiting threads.
package unnamed;

public class FutureState {
    public volatile Object value;
    public volatile Listener listeners;
    public volatile Waiter waiters;
}
