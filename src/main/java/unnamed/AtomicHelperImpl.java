package unnamed;

/**
 * Compare-and-set done by locking the future and comparing references with !=, not equals. putNext
 * and putThread are plain writes without the lock.
 */
public final class AtomicHelperImpl extends AtomicHelperBase {
    @Override
    public final boolean casListeners(FutureState future, Listener expectedValue, Listener newValue) {
        synchronized (future) {
            if (future.listeners != expectedValue) {
                return false;
            }
            future.listeners = newValue;
            return true;
        }
    }

    @Override
    public final boolean casValue(FutureState future, Object expectedValue, Object newValue) {
        synchronized (future) {
            if (future.value != expectedValue) {
                return false;
            }
            future.value = newValue;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(FutureState future, Waiter expectedValue, Waiter newValue) {
        synchronized (future) {
            if (future.waiters != expectedValue) {
                return false;
            }
            future.waiters = newValue;
            return true;
        }
    }

    @Override
    public final void putNext(Waiter node, Waiter newNext) {
        node.next = newNext;
    }

    @Override
    public final void putThread(Waiter node, Thread newThread) {
        node.thread = newThread;
    }
}
