// Stand-in (stubs/) for a library internal: the compare-and-set operations of a future's state.
package unnamed;

public abstract class AtomicHelperBase {
    public abstract boolean casListeners(FutureState future, Listener expectedValue, Listener newValue);

    public abstract boolean casValue(FutureState future, Object expectedValue, Object newValue);

    public abstract boolean casWaiters(FutureState future, Waiter expectedValue, Waiter newValue);

    public abstract void putNext(Waiter node, Waiter newNext);

    public abstract void putThread(Waiter node, Thread newThread);
}
