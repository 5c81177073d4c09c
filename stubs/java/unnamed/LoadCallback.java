// Stand-in (stubs/) for a library internal: passes the load's end on, then shuts its executor down.
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoadCallback {
    private final LoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public LoadCallback(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public final void onLoaded(byte[] font) {
        try {
            callback.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    public final void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
