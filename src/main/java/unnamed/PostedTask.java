package unnamed;

/**
 * A Runnable posted to the main thread; type picks the case in run(), as in DispatchRunnable.
 */
public final class PostedTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public PostedTask(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 13:
                // The files copied by DispatchRunnable case 14 go to the call that asked for them.
                ((ShareCallback) this.first).onShared(this.second);
                return;
        }
    }
}
